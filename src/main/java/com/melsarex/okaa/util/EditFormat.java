package com.melsarex.okaa.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Helpers for text fields: a clear icon, digit grouping and length checks.
 */
public class EditFormat {

    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final int MAX_PASSWORD_LENGTH = 16;

    /**
     * Shows clearIcon while the field holds text; tapping it empties the field.
     */
    public static TextWatcher txtEntered(final EditText editText, final ImageView clearIcon) {
        // Set once now, so a prefilled field shows the icon before any edit.
        clearIcon.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.INVISIBLE : View.VISIBLE);
        clearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the icon.
                editText.setText("");
            }
        });
        // The caller must add this watcher to the field. Only the click listener is attached here.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearIcon.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        };
    }

    /**
     * Keeps at most maxDigits digits in the field, split by spaces into a first group of
     * firstGroup digits and then groups of four (a phone number: "138 1234 5678"); without
     * isPhone every group has four digits (a card number).
     */
    public static void bankCardNumAddSpace(final EditText editText, final boolean isPhone, final int maxDigits,
                                           final int firstGroup) {
        editText.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry, because s.replace() below fires afterTextChanged again.
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Strips everything but digits, including the spaces added earlier, so the
                // grouping is rebuilt from scratch on each edit.
                String digits = s.toString().replaceAll("\\D", "");
                if (digits.length() > maxDigits) {
                    digits = digits.substring(0, maxDigits);
                }
                StringBuilder grouped = new StringBuilder();
                // With isPhone and firstGroup 3, "13812345678" becomes "138 1234 5678". Otherwise
                // "12345678" becomes "1234 5678".
                int groupEnd = isPhone ? firstGroup : 4;
                for (int i = 0; i < digits.length(); i++) {
                    // A space is added only before a following digit, so the text never ends in a
                    // space.
                    if (i == groupEnd) {
                        grouped.append(' ');
                        groupEnd += 4;
                    }
                    grouped.append(digits.charAt(i));
                }
                // Replacing only when the text differs ends the loop of edits once the text is
                // grouped.
                if (!grouped.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /**
     * The field's text without any blanks.
     */
    public static String getNoblanKString(EditText editText) {
        // Undoes the grouping spaces, e.g. "138 1234 5678" gives "13812345678".
        return editText.getText().toString().replaceAll("\\s", "");
    }

    /**
     * Whether the field holds a password of 6 to 16 characters.
     */
    public static boolean isEidtTextLengthQualified(EditText editText) {
        // Counts every character, spaces included. Both 6 and 16 pass.
        int length = editText.getText().toString().length();
        return length >= MIN_PASSWORD_LENGTH && length <= MAX_PASSWORD_LENGTH;
    }
}
