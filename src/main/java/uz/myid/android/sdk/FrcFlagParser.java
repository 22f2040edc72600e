/*
 * Reads the boolean "frc" flag from a JSON message string.
 */
package uz.myid.android.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FrcFlagParser {
    public static final boolean isFrcEnabled(String message) {
        boolean isEmpty;
        if (message == null || message.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        // Null, empty, invalid or unparsable input and a missing "frc" key all give false. For
        // example, {"frc":true} gives true and {} gives false.
        if (isEmpty) {
            return false;
        } else {
            try {
                if (!FormatUtils.isJsonValid(message)) {
                    return false;
                }
                JSONObject json = new JSONObject(message);
                return json.optBoolean("frc", false);
            } catch (JSONException e) {
                return false;
            }
        }
    }
}
