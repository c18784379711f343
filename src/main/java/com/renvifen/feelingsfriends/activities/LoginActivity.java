/*
 * Asks the player for a display name, signs them in anonymously with Firebase Authentication,
 * stores the name on the new user's profile, and then opens MainActivity. The login button's click
 * starts the whole chain. Each later step runs only from the success callback of the step before
 * it, so the screen changes only after both the sign-in and the profile update have succeeded.
 */
package com.renvifen.feelingsfriends.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.renvifen.feelingsfriends.R;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText nameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        findViewById(R.id.loginButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The name is trimmed so that one made only of spaces counts as empty and is rejected
        // below. It is final because the callbacks read it later.
        final String name = nameEditText.getText().toString().trim();
        if (name.isEmpty()) {
            nameEditText.setError(getString(R.string.emptyName));
            return;
        }
        FirebaseAuth.getInstance().signInAnonymously().addOnSuccessListener(new OnSuccessListener<AuthResult>() {
            @Override
            public void onSuccess(AuthResult authResult) {
                // The display name can only be set once sign-in succeeds, because the profile
                // belongs to the user that the sign-in result returns.
                UserProfileChangeRequest profile = new UserProfileChangeRequest.Builder().setDisplayName(name).build();
                authResult.getUser().updateProfile(profile).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        goToMainActivity();
                    }
                });
            }
        });
    }

    private void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Together these flags clear the current task, so MainActivity becomes its root and Back
        // does not return to this login screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
