/*
 * List adapter for projects. Each row's views are found once, kept in an ItemViewHolder set as the
 * row's tag, and reused when the list recycles the row. Every bind fills them from one
 * ProjectInfo, loading its picture and turning the completion ratio into progress.
 */
package com.health.crowdfunding.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.health.crowdfunding.R;
import com.health.crowdfunding.bean.ProjectInfo;
import com.caltavia.library.util.StringUtils;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Rows of a project list: picture, name, description, days left, goal, raised, progress, status.
 */
public class ProjectAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProjectInfo> projects;
    /**
     * Built once for all rows: the launcher icon shows while loading and on failure, and the
     * picture is cropped to fill its view.
     */
    private ImageOptions imageOptions;

    public ProjectAdapter(Context context, ArrayList<ProjectInfo> projects) {
        this.context = context;
        // The list is held, not copied, so changes its owner makes to it appear at the next bind.
        this.projects = projects;
        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.ic_launcher).setFailureDrawableId(R.mipmap.ic_launcher)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // Only a new row pays for findViewById. A recycled row must carry the holder set below, so
        // this works only with rows this adapter inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_project, parent, false);
            holder = new ItemViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.projectImage);
            holder.title = (TextView) convertView.findViewById(R.id.nameText);
            holder.subtitle = (TextView) convertView.findViewById(R.id.descText);
            holder.days = (TextView) convertView.findViewById(R.id.dayText);
            holder.goal = (TextView) convertView.findViewById(R.id.goalText);
            holder.raised = (TextView) convertView.findViewById(R.id.raisedText);
            holder.percent = (TextView) convertView.findViewById(R.id.rateText);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.status = (TextView) convertView.findViewById(R.id.statusText);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        ProjectInfo project = projects.get(position);
        // The picture is bound on every call, because a recycled row still shows the previous
        // project's picture.
        x.image().bind(holder.image, project.picture_url, imageOptions);
        holder.title.setText(project.name);
        holder.subtitle.setText(project.description);
        // Numbers come as strings and are shown as sent: 5 days, goal 10000 and raised 2500 read
        // 剩余5天, 目标￥10000 and 已筹￥2500.
        holder.days.setText("剩余" + project.finance_end_daynum + "天");
        holder.goal.setText("目标￥" + project.total_amount);
        holder.raised.setText("已筹￥" + project.aim_amount);
        holder.percent.setText(project.complete_ratio + "%");
        // The ratio is parsed as a float and cast down, so "62.8" sets progress 62.
        holder.progressBar.setProgress((int) StringUtils.parseFloat(project.complete_ratio));
        holder.status.setText(project.project_status_name);
        return convertView;
    }
}
