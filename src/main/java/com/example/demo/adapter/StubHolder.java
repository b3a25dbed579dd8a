/*
 * Holds a header or footer row and the ViewStub found in it by id, or null when the row has none.
 */
package com.example.demo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.example.demo.ViewIds;

final class StubHolder extends RecyclerView.ViewHolder {
	ViewStub stub;

	public StubHolder(View itemView) {
		super(itemView);

		stub = (ViewStub) itemView.findViewById(ViewIds.stub);
	}
}
