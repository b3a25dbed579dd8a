package com.example.demo.adapter;

/** A row of an offers list was tapped, at the adapter position. */
public interface ItemSelectListener {
    void onItemSelected(int position);
}
