// Stand-in for the Facebook Audience Network SDK: the error a failed load reports.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String message) {
        errorMessage = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
