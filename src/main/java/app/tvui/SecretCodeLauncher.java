/*
 * Collects digit key presses and, once the typed digits equal code, starts the stored intent if
 * the package manager resolves it to at least one activity. onKeyCode returns true exactly for the
 * digit keys.
 */
package app.tvui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Objects;

public class SecretCodeLauncher {
    public String code;

    public String input;

    public Context context;

    public Intent intent;

    public SecretCodeLauncher(Context context, String code, Intent intent) {
        this.context = context;
        this.code = code;
        this.intent = intent;
        this.input = "";
    }

    public boolean onKeyCode(int keyCode) {
        // A full-length input is cleared before the next digit is added. This keeps input shorter
        // than code, so the prefix loop never indexes past codeArray.
        if (input.length() >= code.length()) {
            input = "";
        }

        // Check if the input matches the code up to this point
        char[] codeArray = code.toCharArray();
        char[] inputArray = input.toCharArray();
        // The prefix check runs before the new digit is added, so a wrong digit is dropped only on
        // the next press. With code 1234, pressing 1 then 5 leaves 15; pressing 3 then resets
        // input and leaves 3.
        for (int i = 0; i < inputArray.length; i++) {
            if (inputArray[i] != codeArray[i]) {
                input = "";
                break;
            }
        }

        // Key codes 7 to 16 are the digit keys 0 to 9.
        if (keyCode == 7) input = input + "0";
        else if (keyCode == 8) input = input + "1";
        else if (keyCode == 9) input = input + "2";
        else if (keyCode == 10) input = input + "3";
        else if (keyCode == 11) input = input + "4";
        else if (keyCode == 12) input = input + "5";
        else if (keyCode == 13) input = input + "6";
        else if (keyCode == 14) input = input + "7";
        else if (keyCode == 15) input = input + "8";
        else if (keyCode == 16) input = input + "9";

        // The launch happens on the press that completes the code; the full input is cleared on
        // the press after it.
        if (Objects.equals(input, code)) {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null && packageManager.queryIntentActivities(intent, 65536).size() > 0) {
                context.startActivity(intent);
            }
        }

        switch (keyCode) {
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16: {
                return true;
            }
            default: {
                return false;
            }
        }
    }
}
