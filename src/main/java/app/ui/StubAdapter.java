/*
 * Abstract RecyclerView adapter base declaring clearItems, removeItem and itemCount; each body
 * throws a NullPointerException through throw null.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;

public abstract class StubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public void clearItems()
    {
        throw null;
    }

    public void removeItem(int position)
    {
        throw null;
    }

    public int itemCount()
    {
        throw null;
    }
}
