// Stand-in for Firebase sign-in, one per process: no sign-in service is rebuilt; signing in succeeds only
// for the accounts listed in the class-path resource firebase-accounts.txt (email, password, display name,
// optional phone number, comma-separated, one account a line, '#' starts a comment line).
package com.google.firebase.auth;

import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.CurrentApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Application app;
    private FirebaseUser currentUser;

    private FirebaseAuth(Application app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        Application app = CurrentApplication.get();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Unlike Firebase, which signs in over the network and completes later, this returns an
     * already-completed task, failing with a plain Exception, not a FirebaseAuthException.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        try {
            InputStream in = FirebaseAuth.class.getResourceAsStream("/firebase-accounts.txt");
            if (in == null) {
                throw new IOException("firebase-accounts.txt is not on the class path");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                String[] f = line.split(",");
                if (line.trim().startsWith("#") || f.length < 3) {
                    continue;
                }
                if (f[0].trim().equalsIgnoreCase(email.trim()) && f[1].trim().equals(password)) {
                    String accountEmail = f[0].trim();
                    // The uid is a name-based UUID of the lowercased email, unlike Firebase, which
                    // assigns uids itself.
                    String uid = UUID.nameUUIDFromBytes(accountEmail.toLowerCase().getBytes(StandardCharsets.UTF_8))
                            .toString().replace("-", "");
                    String phone = f.length > 3 && !f[3].trim().isEmpty() ? f[3].trim() : null;
                    currentUser = new FirebaseUser(uid, f[2].trim(), accountEmail, phone);
                    reader.close();
                    return Tasks.forResult(new AuthResult(currentUser));
                }
            }
            reader.close();
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forException(new Exception("There is no account with this email and password."));
    }
}
