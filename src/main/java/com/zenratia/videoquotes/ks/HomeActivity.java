package com.zenratia.videoquotes.ks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The launcher: the video's text, a quote or a picture to pick, and the way to the editor and to
 * the saved videos.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * True when the preview was reached through My Work, whose screen it then closes too.
     */
    public static boolean fromMyWork;

    public final int REQUEST_SELECT_PICTURE = 1;

    EditText edt_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        FastSave.init(getApplicationContext());

        edt_text = findViewById(R.id.edt_text);

        findViewById(R.id.btn_quotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, QuotesActivity.class));
            }
        });

        findViewById(R.id.btn_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_SELECT_PICTURE);
            }
        });

        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a picture the editor has no size for the video.
                if (AppHelper.resultURI.equals(Uri.EMPTY)) {
                    Toast.makeText(HomeActivity.this, "Pick a picture first", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppHelper.AnimatedText = edt_text.getText().toString();
                AppHelper.selectedAudioPath = "";
                fromMyWork = false;
                startActivity(new Intent(HomeActivity.this, TextAnimationActivity.class));
            }
        });

        findViewById(R.id.btn_mywork).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fromMyWork = true;
                startActivity(new Intent(HomeActivity.this, MyWorkActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A quote picked on the quote screens fills the text field once.
        if (!AppHelper.selected_quote.equals("")) {
            edt_text.setText(AppHelper.selected_quote);
            AppHelper.selected_quote = "";
        }
    }

    /**
     * Copies the picked image into a file of the app's, since the editor loads the picture from a
     * file path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File picture = new File(getFilesDir(), "background");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picture)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                AppHelper.resultURI = Uri.fromFile(picture);
            } catch (IOException e) {
                Toast.makeText(this, "The picture could not be read", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
