// Stand-in for Firebase JobDispatcher's JobParameters (no registry serves it here).
package com.firebase.jobdispatcher;

public interface JobParameters {
}
