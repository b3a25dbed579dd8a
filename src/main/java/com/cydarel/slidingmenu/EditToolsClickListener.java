package com.cydarel.slidingmenu;

import android.app.AlertDialog;
import android.view.View;

import com.cydarel.R;

/**
 * The edit icon: a list of every tool with the shown ones checked. OK stores the checked ones as
 * the tools config and the panel shows them.
 */
final class EditToolsClickListener implements View.OnClickListener {
    final LOtoolsContainerView owner;

    EditToolsClickListener(LOtoolsContainerView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int count = ToolAdapter.TOOL_IDS.length;
        CharSequence[] titles = new CharSequence[count];
        boolean[] checked = new boolean[count];
        for (int i = 0; i < count; i++) {
            titles[i] = owner.context.getString(ToolAdapter.TITLES[i]);
            checked[i] = owner.toolIds.contains(ToolAdapter.TOOL_IDS[i]);
        }
        ToolsEditedListener listener = new ToolsEditedListener(owner, checked);
        new AlertDialog.Builder(owner.context).setTitle(R.string.edit_tools)
                .setMultiChoiceItems(titles, checked, listener)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
