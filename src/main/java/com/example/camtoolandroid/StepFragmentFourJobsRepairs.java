/*
 * Collects the last step of a repair job: up to four picked photos, a job status and free-text
 * comments. The photo button opens a system chooser with request code 1, and onActivityResult
 * decodes the returned URIs into bitmaps held in fields. When the stepper library calls
 * verifyStep, storeEntries JPEG-compresses each bitmap through getBytesFromBitmap and
 * Base64-encodes it. It then writes the photos, the comments and the status to the "SHARED_PREFS"
 * store under keys ending in JobsRepairs. Verification never returns an error, so the step always
 * passes once its entries are written.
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

public class StepFragmentFourJobsRepairs extends Fragment implements Step {

    private Button attachPhotosButton;
    private Spinner jobStatusSpinner;
    private EditText commentsEditText;

    /**
     * Slots are filled in the order of the picker's items, and a later pick only overwrites the
     * slots it reaches. A pick of four images followed by a pick of two leaves slots three and
     * four holding the first pick's images.
     */
    private Uri imageUriOne, imageUriTwo, imageUriThree, imageUriFour;
    /**
     * Each bitmap stays null until a pick decodes into it, and storeEntries then stores that slot
     * as an empty string.
     */
    private Bitmap bitmapOne, bitmapTwo, bitmapThree, bitmapFour;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_four_jobs_repairs, container, false);

        attachPhotosButton = view.findViewById(R.id.attach_photos_button_fragment_step_four_jobs_repairs);
        attachPhotosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                // Allowing several items makes the picker return them as clip data, but a single
                // choice may still come back as plain data, and onActivityResult handles both
                // forms.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // The request code 1 here must match the one onActivityResult checks; if only one
                // is changed, picked images are silently ignored.
                startActivityForResult(Intent.createChooser(intent, "Select 3 Pictures"), 1);
            }
        });

        jobStatusSpinner = view.findViewById(R.id.job_status_spinner_fragment_step_four_jobs_repairs);
        // Position 0 is a prompt rather than a status, and the adapter below styles and disables
        // it.
        String[] jobStatusSpinnerItems = new String[]{"Job Status", "In Progress", "Completed"};
        ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_spinner_dropdown_item, jobStatusSpinnerItems) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View itemView = super.getDropDownView(position, convertView, parent);
                TextView itemTextView = (TextView) itemView;
                // The prompt row is drawn grey, and real statuses are drawn black; a recycled row
                // is recoloured every time, so it never keeps the wrong colour.
                if (position == 0) {

                    itemTextView.setTextColor(Color.GRAY);
                } else {
                    itemTextView.setTextColor(Color.BLACK);
                }
                return itemView;
            }

            @Override
            public boolean isEnabled(int position) {
                // Disabling position 0 keeps the prompt from being chosen in the drop-down. The
                // spinner still starts on it, though, so storeEntries stores "Job Status" if no
                // status is ever picked.
                return position != 0;
            }
        };

        jobStatusSpinner.setAdapter(stringArrayAdapter);

        commentsEditText = view.findViewById(R.id.comments_edit_text_fragment_step_four_jobs_repairs);

        return view;
    }


    @Nullable
    @Override
    public VerificationError verifyStep() {

        // Entries are written on every verification, so moving forward again rewrites the same
        // keys with the current values.
        storeEntries();

        return null;
    }

    @Override
    public void onSelected() {

    }

    @Override
    public void onError(@NonNull VerificationError error) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                // Only the first four clip items are kept. With six picks, items 0 to 3 fill the
                // four slots, and items 4 and 5 are only logged.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();

                    for (int i = 0; i < count; i++) {
                        Log.d("IMAGE_URI", data.getClipData().getItemAt(i).getUri().toString());
                        if (i == 0) {
                            imageUriOne = data.getClipData().getItemAt(i).getUri();
                            try {
                                // The URI is assigned before decoding, so if getBitmap throws, the
                                // slot keeps its URI but its bitmap stays at the earlier value or
                                // null.
                                bitmapOne = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUriOne);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (i == 1) {
                            imageUriTwo = data.getClipData().getItemAt(i).getUri();
                            try {
                                bitmapTwo = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUriTwo);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (i == 2) {
                            imageUriThree = data.getClipData().getItemAt(i).getUri();
                            try {
                                bitmapThree = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUriThree);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else if (i == 3) {
                            imageUriFour = data.getClipData().getItemAt(i).getUri();
                            try {
                                bitmapFour = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUriFour);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (data.getData() != null) {
                    // a single picked image comes without clip data
                    Log.d("IMAGE_PATH", data.getData().getPath());
                    imageUriOne = data.getData();
                    try {
                        bitmapOne = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUriOne);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns an empty array for null so that Base64 encoding yields an empty string instead of
     * failing.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        // an image that was not picked is stored as an empty string
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 70 trades some detail for a smaller byte array, and the length depends
        // on the image content.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

    private void storeEntries() {
        // The same "SHARED_PREFS" file is used by the other step fragments, and the JobsRepairs
        // suffix keeps these keys apart from theirs.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("SHARED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String imageStringOne, imageStringTwo, imageStringThree, imageStringFour;
        // NO_WRAP keeps each encoded image as one unbroken string with no inserted line breaks.
        imageStringOne = Base64.encodeToString(getBytesFromBitmap(bitmapOne), Base64.NO_WRAP);
        imageStringTwo = Base64.encodeToString(getBytesFromBitmap(bitmapTwo), Base64.NO_WRAP);
        imageStringThree = Base64.encodeToString(getBytesFromBitmap(bitmapThree), Base64.NO_WRAP);
        imageStringFour = Base64.encodeToString(getBytesFromBitmap(bitmapFour), Base64.NO_WRAP);

        editor.putString("imageStringOneJobsRepairs", imageStringOne);
        editor.putString("imageStringTwoJobsRepairs", imageStringTwo);
        editor.putString("imageStringThreeJobsRepairs", imageStringThree);
        editor.putString("imageStringFourJobsRepairs", imageStringFour);

        editor.putString("commentsJobsRepairs", commentsEditText.getText().toString());

        // The spinner's visible text is stored, not its position.
        editor.putString("jobStatusJobsRepairs", jobStatusSpinner.getSelectedItem().toString());

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later readers of the same file see the new values.
        editor.apply();
    }
}
