package com.example.camtoolandroid;

import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Reads the number fields of the pricing screens and of the payment step.
 */
class CartFields {

    /** The field's number for the totals; a field that is empty or not a number yet counts as 0. */
    static BigDecimal number(EditText field) {
        try {
            return new BigDecimal(field.getText().toString());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Whether the first fields hold whole numbers within int range and the others numbers, as they are stored. */
    static boolean valid(EditText[] wholeNumbers, EditText[] numbers) {
        try {
            for (EditText wholeNumber : wholeNumbers) {
                Integer.valueOf(wholeNumber.getText().toString());
            }
            for (EditText number : numbers) {
                new BigDecimal(number.getText().toString());
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
