/*
 * Abstract RecyclerView holder for chat guide rows; each subclass fills its item view from a
 * ChatItem2 in bind.
 */
package app.guide;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GuideViewHolder extends RecyclerView.ViewHolder {
  public GuideViewHolder(View itemView) {
    super(itemView);
  }

  public abstract void bind(ChatItem2 item);
}
