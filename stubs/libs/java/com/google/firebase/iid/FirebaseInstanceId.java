// Stand-in for Firebase (com.google.firebase): its push service cannot be reached from here.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * No context reaches this class, so the token is a random UUID kept in memory: the same for the
 * life of the process, new in the next one.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String TOKEN = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        InstanceIdResult result = new InstanceIdResult() {
            @Override
            public String getToken() {
                return TOKEN;
            }
        };
        // The task is already complete and never fails, unlike Firebase's, which finishes later
        // and fails when its service cannot be reached.
        return Tasks.forResult(result);
    }
}
