/*
 * RecyclerView adapter that shows one row per debug plugin, with its icon and title, and routes
 * taps. A tap on a supported plugin asks AppInitializer to open it by its key; an unsupported one
 * only shows a short toast. The list passed in is used directly, so row count and contents follow
 * that list.
 */
package com.selterel.vidbox.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import plugin.AppInitializer;

import com.selterel.vidbox.R;

import java.util.List;

import plugin.Plugin;

public class PluginAdapter extends RecyclerView.Adapter<PluginAdapter.ViewHolder> {
    /**
     * Used only for the "not supported" toast.
     */
    public Context context;
    /**
     * The caller's list is stored as is, not copied; if it changes later, notify the adapter or
     * positions will not match.
     */
    public List<Plugin> plugins;


    /**
     * Items should be non-null, because getItemCount and binding dereference the list directly.
     */
    public PluginAdapter(Context context, List<Plugin> items) {
        this.context = context;
        this.plugins = items;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The click listener captures this plugin, so a recycled holder gets a fresh listener on
        // each bind and never keeps a stale one.
        final Plugin plugin = plugins.get(position);
        holder.icon.setImageResource(plugin.getIcon());
        holder.title.setText(plugin.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CleanPlugin and HttpLogPlugin return false here, so tapping them only shows the
                // toast.
                if(plugin.isSupported()){
                    AppInitializer.getInstance().openPlugin(plugin.getKey());
                }else {
                    Toast.makeText(context, "not supported", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates the vidbox_item_plugin row layout for a new holder.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vidbox_item_plugin, null);

        return new ViewHolder(rootView);
    }


    @Override
    public int getItemCount() {
        // Row count is the current size of the shared list.
        return plugins.size();
    }

    /**
     * Looks up the icon and title views once per row view, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.plugin_image);
            title = itemView.findViewById(R.id.plugin_text);
        }
    }
}
