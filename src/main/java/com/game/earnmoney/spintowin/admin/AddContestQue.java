/*
 * Adds a question with four answers, the right answer and a coin value to a contest chosen in a
 * spinner, optionally with an image. The spinner is filled by a listener on "Contests" that
 * onStart attaches and onStop removes. On save without an image, the question is written at once.
 * With an image, uploadFile sends it to storage, fetches its download URL and only then writes the
 * question with that URL. Each question becomes a push-keyed child of a top-level node named after
 * the selected contest, and the question and answer fields are cleared after each write.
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
import com.game.earnmoney.spintowin.model.ContestModel;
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

public class AddContestQue extends AppCompatActivity {
    TextView title ;
    ImageView home_slider_back ;

    Spinner sp_catgroy;
    EditText et_que, et_ans_one, et_ans_two, et_ans_three, et_ans_four, et_right_ans, et_coin;
    Button bt_save,bt_image;

    /**
     * Index 0 is the placeholder "Select Contest Catgory", added in onStart before any contest
     * names. Each contest list that arrives is shown afresh, so every contest appears once.
     */
    ArrayList<String> contestNames = new ArrayList<>();
    /**
     * Points at "Contests" and is the node the spinner listener watches.
     */
    private DatabaseReference databaseReference;
    /**
     * Reassigned at each write to the top-level node named after the selected contest, so
     * questions for different contests land under different roots.
     */
    private DatabaseReference databaseReference1;
    private ValueEventListener contestListener;
    /**
     * Shown in onStart until the first contest list or an error arrives.
     */
    private ProgressDialog dialog;

    /**
     * Set only by onActivityResult after a successful pick and kept after an upload, so it stays
     * set until another image is chosen.
     */
    private Uri mImageUri;
    private StorageReference mStorageRef;
    /**
     * Held so the save handler can refuse a second save while this upload is still running.
     */
    private StorageTask mUploadTask;
    private ProgressBar mProgressBar;
    /**
     * True once an image has been picked. It decides whether save uploads first, and it is reset
     * only after the image question has been written.
     */
    boolean image_attached = false;

    /**
     * Request code matched in onActivityResult to recognise the reply from the image chooser.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_que);

        title = findViewById(R.id.title);
        home_slider_back = findViewById(R.id.home_slider_back);
        home_slider_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title.setText("Add Quiz Contest");

        databaseReference = FirebaseDatabase.getInstance().getReference("Contests");
        // Images go to the "Contests" folder in storage, which is separate from the database node
        // of the same name.
        mStorageRef = FirebaseStorage.getInstance().getReference("Contests");
        mProgressBar = findViewById(R.id.progress_bar);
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
                // Index 0 of the spinner is the placeholder, so comparing with its text catches
                // the case where no contest has been chosen.
                if (sp_catgroy.getSelectedItem().toString().equals("Select Contest Catgory")){
                    Toast.makeText(getApplicationContext(), "Select Quiz Catgory", Toast.LENGTH_LONG).show();
                }else if (et_que.getText().toString().equals("")){
                    et_que.setError("Can't be blank");
                    et_que.requestFocus();
                }else if (et_ans_one.getText().toString().equals("")){
                    et_ans_one.setError("Can't be blank");
                    et_ans_one.requestFocus();
                }else if (et_ans_two.getText().toString().equals("")){
                    et_ans_two.setError("Can't be blank");
                    et_ans_two.requestFocus();
                }else if (et_ans_three.getText().toString().equals("")){
                    et_ans_three.setError("Can't be blank");
                    et_ans_three.requestFocus();
                }else if (et_ans_four.getText().toString().equals("")){
                    et_ans_four.setError("Can't be blank");
                    et_ans_four.requestFocus();
                }else if (et_right_ans.getText().toString().equals("")){
                    et_right_ans.setError("Can't be blank");
                    et_right_ans.requestFocus();
                }else if (mUploadTask != null && mUploadTask.isInProgress()) {
                    Toast.makeText(AddContestQue.this, "Upload in progress", Toast.LENGTH_SHORT).show();
                } else {

                    // With an image, the whole write moves into the upload callbacks; without one,
                    // the record is written here with "NO" in the image slot.
                    if (image_attached){
                        uploadFile();
                    }else {
                        // The node name is the contest name itself; for example, a contest "Weekly
                        // Quiz" gets its questions under the root node "Weekly Quiz".
                        databaseReference1 = FirebaseDatabase.getInstance().getReference(sp_catgroy.getSelectedItem().toString());

                        AddQueModel modelQ = new AddQueModel(sp_catgroy.getSelectedItem().toString() ,
                                et_que.getText().toString(),
                                et_ans_one.getText().toString(),
                                et_ans_two.getText().toString(),
                                et_ans_three.getText().toString(),
                                et_ans_four.getText().toString(),
                                et_right_ans.getText().toString() ,
                                et_coin.getText().toString() ,
                                "NO");

                        String NID = databaseReference1.push().getKey();

                        databaseReference1.child(NID).setValue(modelQ);

                        Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();

                        // The spinner selection and the coin field are left as they are, so
                        // several questions can be entered for one contest in a row.
                        et_que.setText("");
                        et_ans_one.setText("");
                        et_ans_two.setText("");
                        et_ans_three.setText("");
                        et_ans_four.setText("");
                        et_right_ans.setText("");

                    }


                }
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        dialog.setMessage("please wait.");
        // Dismissed inside the listener, so the spinner stays empty until the first contest list
        // arrives.
        dialog.show();

        // Called with all contests and again on every later change. Each call lists the names
        // afresh and rebinds the spinner with a new adapter.
        contestListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Clearing first and re-adding the placeholder keeps index 0 as the placeholder
                // and lists each contest once per update.
                contestNames.clear();
                contestNames.add("Select Contest Catgory");
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    ContestModel model = snapshot.getValue(ContestModel.class);
                    contestNames.add(model.getContestname());

                }
                dialog.dismiss();

                // A new adapter on each update also resets the spinner's selection to index 0, the
                // placeholder.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, contestNames);
                sp_catgroy.setAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                dialog.dismiss();
                // The dialog is dismissed here too, so a failed read does not leave the wait
                // message up.
                Toast.makeText(getApplicationContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener stops spinner updates while stopped; onStart attaches a new one
        // and shows the wait dialog again.
        databaseReference.removeEventListener(contestListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        finish();
    }

    private void openFileChooser(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty reply leaves the previous image state unchanged.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            mImageUri = data.getData();

            image_attached = true;

        }
    }

    private String getFileExtension(Uri uri){
        ContentResolver contentResolver = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        // Maps the content type the resolver reports, such as image/png, to an extension such as
        // png for the stored file name.
        return mime.getExtensionFromMimeType(contentResolver.getType(uri));
    }
    private void uploadFile() {

            // image_attached is only set together with mImageUri, so on the save path this test
            // passes.
            if (mImageUri != null) {
                // The current time in milliseconds names the file, so each upload gets its own
                // name: a millisecond count followed by, for example, .jpg.
                StorageReference fileReference = mStorageRef.child(System.currentTimeMillis()
                        + "." + getFileExtension(mImageUri));

                mUploadTask = fileReference.putFile(mImageUri)
                        .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                                // Clears the bar half a second after the upload finishes, leaving
                                // 100 shown briefly.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressBar.setProgress(0);
                                    }
                                }, 500);

                                // The record is written only once the download URL is known, since
                                // the URL is stored in the question.
                                taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        String uriTxt = uri.toString();


                                        Toast.makeText(AddContestQue.this, "Upload successful", Toast.LENGTH_LONG).show();
                                        // Form values and the spinner selection are read when the
                                        // URL arrives, not when save was pressed.
                                        databaseReference1 = FirebaseDatabase.getInstance().getReference(sp_catgroy.getSelectedItem().toString());

                                        AddQueModel modelQ = new AddQueModel(sp_catgroy.getSelectedItem().toString() ,
                                                et_que.getText().toString(),
                                                et_ans_one.getText().toString(),
                                                et_ans_two.getText().toString(),
                                                et_ans_three.getText().toString(),
                                                et_ans_four.getText().toString(),
                                                et_right_ans.getText().toString() ,
                                                et_coin.getText().toString() ,
                                                uriTxt);

                                        String NID = databaseReference1.push().getKey();

                                        databaseReference1.child(NID).setValue(modelQ);

                                        Toast.makeText(getApplicationContext(), "Data Saved Sucessfully", Toast.LENGTH_LONG).show();

                                        et_que.setText("");
                                        et_ans_one.setText("");
                                        et_ans_two.setText("");
                                        et_ans_three.setText("");
                                        et_ans_four.setText("");
                                        et_right_ans.setText("");
                                        // The next save goes back to the plain path unless a new
                                        // image is picked.
                                        image_attached = false;



                                    }
                                });

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // On failure nothing is written and image_attached stays true, so
                                // pressing save again retries the upload.
                                Toast.makeText(AddContestQue.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                            @Override
                            public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                                // Percent of bytes sent; for 256 of 1024 bytes this gives 100.0 *
                                // 256 / 1024 = 25. The 100.0 keeps the division in floating point.
                                double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                                mProgressBar.setProgress((int) progress);
                            }
                        });
            } else {
                Toast.makeText(this, "No file selected", Toast.LENGTH_SHORT).show();
            }


    }
}
