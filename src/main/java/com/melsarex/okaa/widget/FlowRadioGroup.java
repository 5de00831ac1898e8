/*
 * Tracks the checked button by id in mCheckedId and finds buttons by searching the whole subtree
 * with findViewById. Each child added to the group is scanned for radio buttons, which all share
 * one listener. When a tap checks a button, that listener unchecks the previous one and records
 * the new id. mProtectFromCheckedChange stops the group's own setChecked calls from feeding back
 * into that listener. Buttons are hooked only if they are already in the child's subtree when it
 * is added.
 */
package com.melsarex.okaa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth inside it (in nested layouts, between other
 * views): at most one of them is checked, and the listener hears each change of the checked id.
 */
public class FlowRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlowRadioGroup group, int checkedId);
    }

    /**
     * View.NO_ID means no button is checked.
     */
    private int mCheckedId = View.NO_ID;
    /**
     * True while the group itself changes a button, so the shared listener ignores that change.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored because the group makes them itself, and a checked RadioButton
            // is not unchecked by tapping it again.
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            mProtectFromCheckedChange = true;
            // The old button is unchecked before the new id is stored, so the id still names the
            // old button when it is looked up.
            if (mCheckedId != View.NO_ID) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange = false;
            // The listener hears the new id only after the old button is already unchecked.
            setCheckedId(buttonView.getId());
        }
    };

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup's other addView overloads all end up in this three-argument one, so children
        // from inflation and from code are both scanned.
        super.addView(child, index, params);
        attachButtons(child);
    }

    /**
     * Hooks every radio button in the subtree; a button that arrives checked becomes the checked
     * one.
     */
    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                // Buttons without an id get a generated one, since the group can track and find a
                // button only by its id.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            // When several added buttons arrive checked, each one unchecks the one before. After
            // inflating two checked buttons, only the later one stays checked.
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != View.NO_ID) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * Checks the button with this id and unchecks the one before; checking the id that is
     * already checked does nothing.
     */
    public void check(int id) {
        // View.NO_ID is let through, so check(View.NO_ID) clears the checked button and reports
        // NO_ID. It reports again each time it is called.
        if (id != View.NO_ID && id == mCheckedId) {
            return;
        }
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }
        if (id != View.NO_ID) {
            // An id with no radio button under the group still becomes mCheckedId and is reported
            // to the listener.
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    /**
     * Every change of the checked id, whether from check, a tap or an added checked button, is
     * reported from here.
     */
    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the group and all its descendants and returns the first match, so
        // buttons sharing an id resolve to the first one found.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            // setChecked calls the shared listener at once; the flag makes that call return
            // without changing anything.
            mProtectFromCheckedChange = true;
            ((RadioButton) checkedView).setChecked(checked);
            mProtectFromCheckedChange = false;
        }
    }
}
