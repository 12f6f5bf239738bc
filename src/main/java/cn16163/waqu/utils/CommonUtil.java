/*
 * Formats phone number input in an EditText.
 */
package cn16163.waqu.utils;

import android.widget.EditText;

public class CommonUtil {

    /**
     * Shows a phone number as 3-4-4 digits with spaces ("13800000000" -> "138 0000 0000") and puts
     * the cursor at the end. It sets the text exactly once on every call: the watchers that call
     * it skip the change that this causes.
     */
    public static void phoneNumberFormat(CharSequence s, EditText editText) {
        // Spaces are removed first, so formatting text that is already formatted gives the same
        // result; digits past the eleventh get no more spaces, e.g. "123456789012" gives "123 4567
        // 89012".
        String digits = s.toString().replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        editText.setText(sb.toString());
        editText.setSelection(editText.getText().length());
    }
}
