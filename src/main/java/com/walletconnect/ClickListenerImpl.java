// Click listener of the row bindings: hands a click on a bound view to its binding, with the id of its source.
package com.walletconnect;

import android.view.View;

public final class ClickListenerImpl implements View.OnClickListener {
  private final ClickCallback callback;
  private final int sourceId;

  public ClickListenerImpl(ClickCallback callback, int sourceId) {
    this.callback = callback;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    callback.onClick(sourceId, view);
  }

  public interface ClickCallback {
    void onClick(int sourceId, View view);
  }
}
