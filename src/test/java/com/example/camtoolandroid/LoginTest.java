package com.example.camtoolandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void launcherShowsLoginFormOnceTheLogoHasMoved() {
        Activity login = App.launch();
        assertTrue(login instanceof SplashAndLoginActivity);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        for (int id : new int[] {R.id.username_input_layout, R.id.password_input_layout, R.id.remember_me_checkbox,
                R.id.email_sign_in_button, R.id.forgot_password_button}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }
}
