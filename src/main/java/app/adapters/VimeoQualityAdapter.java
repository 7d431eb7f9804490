/*
 * Binds quality options into rows that show a resolution and, once it is fetched, a file size,
 * with the row at index selected highlighted. Each bind starts an AsyncTask that fetches the
 * content length of that item's URL and writes it to the holder captured at bind time. A tap
 * changes selected and rebinds every row, so the highlight and colours are redrawn from that one
 * field.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browse.BrowseFragment;

import com.renrano.hdvideo.downloader.Model.VimeoDownloadFileSubData;
import com.renrano.hdvideo.downloader.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.UrlSizeFetcher;

/**
 * Lists the quality options. The tapped row becomes selected, and its URL is written to
 * BrowseFragment.selectedQualityUrl.
 */
public class VimeoQualityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<VimeoDownloadFileSubData> items;
    /**
     * Starts at 0, so the first item is highlighted and its URL is used until a tap; an empty list
     * is never bound, so index 0 is then never read.
     */
    public int selected;
    public Context context;



    public VimeoQualityAdapter(Context context, ArrayList<VimeoDownloadFileSubData> items) {

        this.items = items;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final QualityHolder qualityHolder = ((QualityHolder) holder);

        qualityHolder.qualityView.setText(items.get(position).getResolution());


        // Fetches the remote file size off the main thread and shows it in MB
        new AsyncTask<String, Void, Long>() {
            @Override
            protected Long doInBackground(String... urls) {

                try {
                    // Runs on a background thread; an IOException yields null, which onPostExecute
                    // treats as no size.
                    return UrlSizeFetcher.getContentLength(urls[0]);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

            }

            @Override
            protected void onPostExecute(Long contentLength) {

                // A null or zero length leaves the size text as it was. Example: 5242880 bytes /
                // 1048576 = 5.0, which the "00.00" pattern renders as "05.00", shown as "05.00MB".
                if (contentLength != null && contentLength != 0) {

                    try {
                        DecimalFormat decimalFormat = new DecimalFormat("00.00");
                        double num = (double) contentLength;
                        ((QualityHolder) holder).sizeView.setText(decimalFormat.format(num / (double) 1048576).concat("MB"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    super.onPostExecute(contentLength);
                }
            }
        }.execute(items.get(position).getUrl());

        // Each bind sets selectedQualityUrl to the selected item's URL, the first one until a tap.
        BrowseFragment.selectedQualityUrl = items.get(selected).getUrl();

        qualityHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is set at once, and the rebind triggered below writes the same value
                // again from selected.
                BrowseFragment.selectedQualityUrl = items.get(position).getUrl();
                selected=position;
                notifyDataSetChanged();

            }
        });

        // Both branches set every style because holders are recycled and may still carry another
        // row's highlight.
        if (selected == position) {
            qualityHolder.selectIcon.setImageResource(R.drawable.v_ic_select);
            qualityHolder.qualityView.setTextColor(Color.parseColor("#F53132"));
            qualityHolder.sizeView.setTextColor(Color.parseColor("#F53132"));

        } else {
            qualityHolder.selectIcon.setImageResource(R.drawable.v_ic_unselect);
            qualityHolder.qualityView.setTextColor(context.getResources().getColor(R.color.black));
            qualityHolder.sizeView.setTextColor(context.getResources().getColor(R.color.text_grey));
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.vimeo_dialogue_list_item1, parent, false);
        return new QualityHolder(itemView);

    }

    public class QualityHolder extends RecyclerView.ViewHolder {

        public ImageView selectIcon;
        public TextView qualityView, sizeView;


        @SuppressLint("WrongViewCast")
        public QualityHolder(View itemView) {
            super(itemView);

            // The three views are looked up once per inflated row in the vimeo_dialogue_list_item1
            // layout.
            selectIcon = itemView.findViewById(R.id.iv_Slect);
            qualityView = itemView.findViewById(R.id.tv_pixel_quality);
            sizeView = itemView.findViewById(R.id.tv_video_size);
        }
    }
}
