/*
 * Admin screen for adding one quiz question at a time. While the screen is started, it fills a
 * spinner with category names read live from the "QuizCategory" database node. On save, it checks
 * the form and then picks one of two paths. If no image was picked, it writes the question
 * straight away with "NO" in the image slot. If an image was picked, it first uploads the image to
 * storage under "QuizCategory", waits for its download URL, and then writes the question with that
 * URL. Either way the record goes under a new push key in a top-level database node named after
 * the chosen category. Each path then clears the question and answer fields.
 */
package com.game.earnmoney.spintowin.admin;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.game.earnmoney.spintowin.R;
import com.game.earnmoney.spintowin.model.AddQueModel;
import com.game.earnmoney.spintowin.model.QuizModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import com.google.firebase.storage.UploadTask;

import java.util.ArrayList;

public class AddQue extends AppCompatActivity {

    TextView title;
    ImageView home_slider_back;
    private DatabaseReference databaseReference;
    private ProgressDialog dialog;
    Spinner sp_catgroy;
    EditText et_que;
    EditText et_ans_one;
    EditText et_ans_two;
    EditText et_ans_three;
    EditText et_ans_four;
    EditText et_right_ans;
    EditText et_coin;
    /**
     * Rebuilt on every category data change. Index 0 is always the placeholder "Select Quiz
     * Catgory", which the save handler rejects, so only real category names can reach the database
     * path.
     */
    ArrayList<String> categoryNames = new ArrayList<String>();
    Button bt_save;


    /**
     * Request code passed to the image picker; onActivityResult accepts a result only when this
     * code comes back.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    Button bt_image;
    private Uri mImageUri;
    private StorageReference mStorageRef;
    /**
     * Holds the most recent upload so the save handler can refuse a new save while it is still
     * running.
     */
    private StorageTask mUploadTask;
    private DatabaseReference databaseReference1;
    private ProgressBar mProgressBar;
    /**
     * Chooses the save path. It becomes true only after a successful image pick and goes back to
     * false only once the upload path has saved its record.
     */
    boolean image_attached = false;
    /**
     * Kept so onStop can detach exactly the listener that onStart attached.
     */
    private ValueEventListener categoryListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_que);
        mProgressBar = findViewById(R.id.progress_bar);

        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText("Add Quiz Contest");

        // Storage and database share the "QuizCategory" root. Storage receives uploaded question
        // images, and the database node is read for the spinner's category list.
        mStorageRef = FirebaseStorage.getInstance().getReference("QuizCategory");
        databaseReference = FirebaseDatabase.getInstance().getReference("QuizCategory");
        dialog = new ProgressDialog(this);
        sp_catgroy = findViewById(R.id.sp_catgroy);
        et_que = findViewById(R.id.et_que);
        et_ans_one = findViewById(R.id.et_ans_one);
        et_ans_two = findViewById(R.id.et_ans_two);
        et_ans_three = findViewById(R.id.et_ans_three);
        et_ans_four = findViewById(R.id.et_ans_four);
        et_right_ans = findViewById(R.id.et_right_ans);
        et_coin = findViewById(R.id.et_coin);
        bt_save = findViewById(R.id.bt_save);

        bt_image = findViewById(R.id.bt_image);
        bt_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileChooser();
            }
        });


        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure, focusing the offending field.
                // The coin field is not among them, so its text is saved as entered, even when
                // empty.
                if (sp_catgroy.getSelectedItem().toString().equals("Select Quiz Catgory")) {
                    Toast.makeText(getApplicationContext(), "Select Quiz Catgory", Toast.LENGTH_LONG).show();
                } else if (et_que.getText().toString().equals("")) {
                    et_que.setError("Can't be blank");
                    et_que.requestFocus();
                } else if (et_ans_one.getText().toString().equals("")) {
                    et_ans_one.setError("Can't be blank");
                    et_ans_one.requestFocus();
                } else if (et_ans_two.getText().toString().equals("")) {
                    et_ans_two.setError("Can't be blank");
                    et_ans_two.requestFocus();
                } else if (et_ans_three.getText().toString().equals("")) {
                    et_ans_three.setError("Can't be blank");
                    et_ans_three.requestFocus();
                } else if (et_ans_four.getText().toString().equals("")) {
                    et_ans_four.setError("Can't be blank");
                    et_ans_four.requestFocus();
                } else if (et_right_ans.getText().toString().equals("")) {
                    et_right_ans.setError("Can't be blank");
                    et_right_ans.requestFocus();
                } else {
                    // While an upload is still running, a second save is refused. This keeps a
                    // pending upload from being paired with a second record write.
                    if (mUploadTask != null && mUploadTask.isInProgress()) {
                        Toast.makeText(AddQue.this, "Upload in progress", Toast.LENGTH_SHORT).show();
                    }


                    else {

                        if (image_attached) {
                            uploadFile();
                        } else {


                            // The selected category's display name is used directly as the
                            // top-level database path. As a result, questions for the "Math"
                            // category land under a "Math" node, apart from the "QuizCategory"
                            // node.
                            databaseReference1 = FirebaseDatabase.getInstance().getReference(sp_catgroy.getSelectedItem().toString());
                            // The final "NO" argument fills the image slot when no picture was
                            // attached; the upload path puts the download URL there instead.
                            AddQueModel addQueModel = new AddQueModel(sp_catgroy.getSelectedItem().toString(), et_que.getText().toString(), et_ans_one.getText().toString(), et_ans_two.getText().toString(),
                                    et_ans_three.getText().toString(), et_ans_four.getText().toString(), et_right_ans.getText().toString(), et_coin.getText().toString(),"NO");

                            // push() creates a new unique key on the client, so each save adds a
                            // child instead of replacing an earlier question.
                            String id = databaseReference1.push().getKey();
                            databaseReference1.child(id).setValue(addQueModel);
                            // The toast appears as soon as the write is issued; the code does not
                            // wait for the database to confirm it.
                            Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                            // The question and answer fields are cleared, but the spinner choice
                            // and coin value stay, so several questions can be entered in a row
                            // for the same category and reward.
                            et_que.setText("");
                            et_ans_one.setText("");
                            et_ans_two.setText("");
                            et_ans_three.setText("");
                            et_ans_four.setText("");
                            et_right_ans.setText("");


                        }

                    }
                }

            }
        });
    }

    /**
     * Opens the system content picker limited to image MIME types; the chosen item comes back
     * through onActivityResult.
     */
    private void openFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for this request that is OK and carries a URI is taken. Cancelling the
        // picker leaves any earlier choice and flag as they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mImageUri = data.getData();
            image_attached = true;
        }
    }

    /**
     * Maps the content's MIME type to an extension, for example "image/png" to "png". When the
     * type has no known mapping, the method returns null.
     */
    private String getFileExtension(Uri uri) {
        ContentResolver cR = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(cR.getType(uri));
    }

    private void uploadFile() {
        if (mImageUri != null) {
            // The object name is the current epoch milliseconds plus "." and the extension. A null
            // extension is concatenated as the text "null".
            StorageReference fileReference = mStorageRef.child(System.currentTimeMillis() + "." + getFileExtension(mImageUri));
            // The task's success listener fetches the download URL and then writes the record.
            // Failure shows the error text, and progress drives the progress bar.
            mUploadTask = fileReference.putFile(mImageUri)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            // Resets the bar to 0 half a second after success, so the full bar
                            // stays visible briefly.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.setProgress(0);
                                }
                            }, 500);
                            // The download URL comes from a second asynchronous call. The form
                            // fields are read only when it returns, so edits made during the
                            // upload are what get saved.
                            taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    String imageUrl = uri.toString();
                                    Toast.makeText(AddQue.this, "Upload successful", Toast.LENGTH_LONG).show();
                                    databaseReference1 = FirebaseDatabase.getInstance().getReference(sp_catgroy.getSelectedItem().toString());
                                    AddQueModel addQueModel = new AddQueModel(sp_catgroy.getSelectedItem().toString(), et_que.getText().toString(), et_ans_one.getText().toString(), et_ans_two.getText().toString(),
                                            et_ans_three.getText().toString(), et_ans_four.getText().toString(), et_right_ans.getText().toString(), et_coin.getText().toString(),imageUrl);

                                    String id = databaseReference1.push().getKey();
                                    databaseReference1.child(id).setValue(addQueModel);
                                    Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();
                                    et_que.setText("");
                                    et_ans_one.setText("");
                                    et_ans_two.setText("");
                                    et_ans_three.setText("");
                                    et_ans_four.setText("");
                                    et_right_ans.setText("");
                                    // Resets the flag so the next save without a new pick takes
                                    // the "NO" path. mImageUri itself is kept.
                                    image_attached = false;
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Toast.makeText(AddQue.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                            // Percent equals bytes sent times 100.0 divided by total bytes. For
                            // example, 256000 of 1024000 bytes gives 25.0 and a bar value of 25.
                            // Using 100.0 keeps the division in floating point.
                            double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                            mProgressBar.setProgress((int) progress);
                        }
                    });
        } else {
            Toast.makeText(this, "No file selected", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The dialog blocks the screen until the first category callback arrives, either data or
        // cancellation.
        dialog.setMessage("please wait.");
        dialog.show();

        // The listener fires once with the current data and again after every change under
        // "QuizCategory", rebuilding the spinner each time.
        categoryListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first stops repeated callbacks from stacking duplicate names after the
                // placeholder.
                categoryNames.clear();
                categoryNames.add("Select Quiz Catgory");

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    // Each child is mapped to QuizModel, and only its name is used for the
                    // spinner.
                    QuizModel quizModel = postSnapshot.getValue(QuizModel.class);
                    categoryNames.add(quizModel.getName());

                }
                dialog.dismiss();
                // A fresh adapter is set on every update, which puts the spinner back on position
                // 0, the placeholder.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, categoryNames);

                sp_catgroy.setAdapter(dataAdapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                dialog.dismiss();
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Detaches the listener added in onStart, so a later onStart adds a fresh one rather than
        // a second copy.
        databaseReference.removeEventListener(categoryListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the custom slide transition and then finishes this screen.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }
}
