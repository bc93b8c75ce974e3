/*
 * Plain holder for the image, text, progress and status views of one project list row, tied to its
 * ProjectAdapter.
 */
package com.health.crowdfunding.home;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder {
    final ProjectAdapter owner;

    ImageView image;
    TextView title;
    TextView subtitle;
    TextView days;
    TextView goal;
    TextView raised;
    TextView percent;
    ProgressBar progressBar;
    TextView status;

    ItemViewHolder(ProjectAdapter owner) {
        this.owner = owner;
    }
}
