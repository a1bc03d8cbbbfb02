/*
 * Wraps a PagerAdapter and forwards each overridden paging call to it, while observers registered
 * on the wrapper go to the wrapper's own DataSetObservable. After observeAdapter has been called,
 * a change in the wrapped adapter first runs the base PagerAdapter notification on the wrapper and
 * then tells the wrapper's observers; invalidation is relayed only to those observers. Without
 * observeAdapter, wrapper observers hear nothing from the wrapped adapter.
 */
package app.ui;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A 'Decorator', which wraps passed {@link PagerAdapter} and forwards calls to it, while observers are registered on the wrapper itself.
 */
public class PagerAdapterWrapper extends PagerAdapter {

    @NonNull
    public final PagerAdapter adapter;

    /**
     * Holds observers registered on the wrapper, kept apart from the wrapped adapter's own
     * observers.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public PagerAdapterWrapper(@NonNull PagerAdapter adapter) {
        this.adapter = adapter;
    }

    @NonNull
    public PagerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Each call registers a new observer, so calling it twice delivers every change twice; call it
     * once after construction.
     */
    public void observeAdapter() {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Runs the base class notification on the wrapper, so listeners attached through
                // PagerAdapter itself, rather than through registerDataSetObserver, are updated
                // too.
                PagerAdapterWrapper.super.notifyDataSetChanged();
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                observable.notifyInvalidated();
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // Does not notify directly: the change goes to the wrapped adapter and returns through the
        // observer from observeAdapter, so without that call nothing reaches the wrapper's
        // observers.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        adapter.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        adapter.finishUpdate(container);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public int getItemPosition(Object object) {
        return adapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return adapter.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return adapter.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return adapter.instantiateItem(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers land on the wrapper's observable, never on the wrapped adapter.
        observable.registerObserver(observer);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        adapter.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return adapter.saveState();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        adapter.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
