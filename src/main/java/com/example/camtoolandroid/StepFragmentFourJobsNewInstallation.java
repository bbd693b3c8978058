/*
 * Collects the last step of a new-installation job in a stepper: up to four photos picked from the
 * gallery, a comment and a job status. The button opens an image chooser with request code 1, and
 * onActivityResult decodes the returned pictures into four bitmap slots in order. When the stepper
 * verifies the step, storeEntries compresses each bitmap to JPEG, Base64-encodes it and writes it,
 * together with the comment and the selected status, into the SHARED_PREFS preferences. verifyStep
 * always returns null, so this step never stops the user from moving on.
 */
package com.example.camtoolandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StepFragmentFourJobsNewInstallation extends Fragment implements Step {
    private EditText commentsEditText;
    private Spinner jobStatusSpinner;
    private Button attachPhotosButton;

    /**
     * Slots are filled in the order the pictures come back; a slot keeps its earlier picture until
     * a later pick reaches it, so picking two images after picking four leaves slots three and
     * four unchanged.
     */
    private Uri imageUriOne;
    private Bitmap bitmapOne;
    private Uri imageUriTwo;
    private Bitmap bitmapTwo;
    private Uri imageUriThree;
    private Bitmap bitmapThree;
    private Uri imageUriFour;
    private Bitmap bitmapFour;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_four_jobs_new_installations, container, false);

        attachPhotosButton = view.findViewById(R.id.attach_photos_button_fragment_step_four_jobs_new_installations);
        attachPhotosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                // EXTRA_ALLOW_MULTIPLE lets the picker return several images through clip data;
                // request code 1 is the code onActivityResult checks.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select 3 Pictures"), 1);
            }
        });

        jobStatusSpinner = view.findViewById(R.id.job_status_spinner_fragment_step_four_jobs_new_installations);
        // Position 0 is a hint; it is the initial selection, but the adapter below greys it out
        // and refuses it in the dropdown.
        String[] spinnerItems = new String[]{"Job Status", "In Progress", "Completed"};
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, spinnerItems) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // The dropdown item layout is a TextView, so the cast holds for every row.
                View itemView = super.getDropDownView(position, convertView, parent);
                TextView itemTextView = (TextView) itemView;
                if (position == 0) {
                    // grey out the hint item
                    itemTextView.setTextColor(Color.GRAY);
                } else {
                    itemTextView.setTextColor(Color.BLACK);
                }
                return itemView;
            }

            @Override
            public boolean isEnabled(int position) {
                // disable first item
                if (position == 0) {
                    // Returning false makes the hint row unclickable in the dropdown.
                    return false;
                } else {
                    return true;
                }
            }
        };
        jobStatusSpinner.setAdapter(dataAdapter);

        commentsEditText = view.findViewById(R.id.comments_edit_text_fragment_step_four_jobs_new_installations);

        return view;
    }

    @Override
    public VerificationError verifyStep() {
        // Saves the entries on every call and reports no error, so every attempt to pass this step
        // succeeds and the preferences hold the values from the latest attempt.
        storeEntries();

        //return null if valid, error message if not valid
        return null;
    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results of the chooser started with request code 1 and confirmed with RESULT_OK are
        // read.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getClipData() != null) {
                    // Items after the fourth are logged but fill no slot, since only indexes 0 to
                    // 3 match a branch.
                    int count = data.getClipData().getItemCount();
                    int currentItem = 0;

                    while (currentItem < count) {
                        Uri imageUri = data.getClipData().getItemAt(currentItem).getUri();
                        Log.d("IMAGE_URI", imageUri.toString());

                        if (currentItem == 0) {
                            imageUriOne = data.getClipData().getItemAt(currentItem).getUri();
                            try {
                                // Decodes the full-size image from its content URI; a failed read
                                // is printed and leaves the slot's earlier bitmap in place.
                                bitmapOne = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), imageUriOne);
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (currentItem == 1) {
                            imageUriTwo = data.getClipData().getItemAt(currentItem).getUri();
                            try {
                                bitmapTwo = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), imageUriTwo);
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (currentItem == 2) {
                            imageUriThree = data.getClipData().getItemAt(currentItem).getUri();
                            try {
                                bitmapThree = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), imageUriThree);
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (currentItem == 3) {
                            imageUriFour = data.getClipData().getItemAt(currentItem).getUri();
                            try {
                                bitmapFour = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), imageUriFour);
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        currentItem++;
                    }
                } else if (data.getData() != null) {
                    // a single picked image comes without clip data
                    Uri uri = data.getData();
                    Log.d("IMAGE_PATH", uri.getPath());
                    imageUriOne = uri;
                    try {
                        bitmapOne = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), imageUriOne);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        // an image that was not picked is stored as an empty string
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 70 in memory; storeEntries then Base64-encodes these
        // bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    private void storeEntries() {
        // Writes to the same SHARED_PREFS file the login screen uses, under keys ending in
        // JobsNewInstallation.
        SharedPreferences sharedPreferences = this.getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        byte[] imageByteStringOne = getBytesFromBitmap(bitmapOne);
        // NO_WRAP keeps each encoded image on a single line with no newlines.
        String encodedImageOne = Base64.encodeToString(imageByteStringOne, Base64.NO_WRAP);

        byte[] imageByteStringTwo = getBytesFromBitmap(bitmapTwo);
        String encodedImageTwo = Base64.encodeToString(imageByteStringTwo, Base64.NO_WRAP);

        byte[] imageByteStringThree = getBytesFromBitmap(bitmapThree);
        String encodedImageThree = Base64.encodeToString(imageByteStringThree, Base64.NO_WRAP);

        byte[] imageByteStringFour = getBytesFromBitmap(bitmapFour);
        String encodedImageFour = Base64.encodeToString(imageByteStringFour, Base64.NO_WRAP);

        editor.putString("imageStringOneJobsNewInstallation", encodedImageOne);
        editor.putString("imageStringTwoJobsNewInstallation", encodedImageTwo);
        editor.putString("imageStringThreeJobsNewInstallation", encodedImageThree);
        editor.putString("imageStringFourJobsNewInstallation", encodedImageFour);
        editor.putString("commentsJobsNewInstallation", commentsEditText.getText().toString());
        // If the spinner was never changed, this stores the hint text "Job Status", because
        // position 0 is selected from the start.
        editor.putString("jobStatusJobsNewInstallation", jobStatusSpinner.getSelectedItem().toString());
        editor.apply();
    }
}
