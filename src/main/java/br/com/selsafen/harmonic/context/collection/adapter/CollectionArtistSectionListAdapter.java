/*
 * Wraps another list adapter and inserts a header row before each run of artists whose names start
 * with the same letter. Whenever the wrapped adapter's data changes, an observer rebuilds two
 * maps: one from a list position to a section letter, and one from a list position to the wrapped
 * adapter's index. Count, item, id, view type and view lookups all go through these maps, and
 * header rows get a view type one past the wrapped adapter's types. Clicks pass through a
 * connectivity aspect and then reach either the section handler or the wrapped listener.
 */
package br.com.selsafen.harmonic.context.collection.adapter;

import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.collection.util.AlphabetFormatter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CollectionArtistSectionListAdapter extends BaseAdapter implements ListAdapter, AdapterView.OnItemClickListener {

    private static JoinPoint.StaticPart onItemClickJoinPoint = null;

    private final ListAdapter linkedAdapter;
    protected final LayoutInflater inflater;

    private AdapterView.OnItemClickListener linkedListener;

    private int viewTypeCount;

    /**
     * Registered on the wrapped adapter in the constructor, so any change or invalidation there
     * rebuilds both position maps.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateSessionCache();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            updateSessionCache();
        }
    };

    private final Map<Integer, String> sectionPositions = new LinkedHashMap<>();
    private final Map<Integer, Integer> itemPositions = new LinkedHashMap<>();
    /**
     * Holds each header view this adapter has bound, mapped to the letter it currently shows.
     * makeSectionInvisibleIfFirstInList reads this map to hide or show headers.
     */
    private final Map<View, String> currentViewSections = new HashMap<>();
    private View transparentSectionView;

    static {
        preClinit();
    }

    // Builds the static join point describing onItemClick for the connectivity aspect.
    private static void preClinit() {
        Factory factory = new Factory("CollectionArtistSectionListAdapter.java", CollectionArtistSectionListAdapter.class);
        onItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                        "br.com.selsafen.harmonic.context.collection.adapter.CollectionArtistSectionListAdapter",
                        "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 249);
    }

    private boolean isTheSame(String referenceObject, String checkedObject) {
        return referenceObject == null ? checkedObject == null : referenceObject.equals(checkedObject);
    }

    public CollectionArtistSectionListAdapter(LayoutInflater inflater, ListAdapter linkedAdapter) {
        this.linkedAdapter = linkedAdapter;
        this.inflater = inflater;

        linkedAdapter.registerDataSetObserver(dataSetObserver);
        // Built right away so that getCount and the lookups have valid maps before the first
        // change notice arrives.
        updateSessionCache();
    }

    private synchronized void updateSessionCache() {
        try {
            int position = 0;
            int sectionPosition = 0;
            int listPosition = 0;
            String previousSection = null;

            sectionPositions.clear();
            itemPositions.clear();

            viewTypeCount = linkedAdapter.getViewTypeCount() + 1;

            int itemsToLoop = linkedAdapter.isEmpty() || linkedAdapter.getItem(0) == null ? 0 : linkedAdapter.getCount();

            // Assumes the wrapped adapter is sorted by name. For "Abba", "Ana", "Bob", the loop
            // puts section "A" at 0, items 0 and 1 at positions 1 and 2, section "B" at 3 and item
            // 2 at 4, so getCount is 5. Unsorted data would repeat a letter as separate headers.
            for (int i = 0; i < itemsToLoop; i++) {
                ArtistDTO artistDTO = (ArtistDTO) linkedAdapter.getItem(i);

                // The key is the first character, uppercased with the English locale and passed
                // through AlphabetFormatter.removeAccents, then compared with the previous key. An
                // empty name makes substring throw; the catch below logs it and leaves the maps
                // filled only up to that item.
                String sectionName = artistDTO.getName().toString().substring(0, 1).toUpperCase(Locale.ENGLISH);
                sectionName = AlphabetFormatter.removeAccents(sectionName);
                if (!isTheSame(previousSection, sectionName)) {
                    sectionPosition = position;
                    sectionPositions.put(sectionPosition, sectionName);
                    previousSection = sectionName;
                    position++;
                }
                listPosition = position;
                itemPositions.put(listPosition, i);
                position++;
            }
        } catch (Exception e) {
            Log.e("CollectionArtistSectionListAdapter", "updateSessionCache", e);
        }
    }

    @Override
    public synchronized int getCount() {
        return sectionPositions.size() + itemPositions.size();
    }

    @Override
    public synchronized Object getItem(int position) {
        return isSection(position) ?
                sectionPositions.get(position) :
                linkedAdapter.getItem(getLinkedPosition(position));
    }

    public synchronized boolean isSection(int position) {
        return sectionPositions.containsKey(position);
    }

    public synchronized String getSectionName(int position) {
        return isSection(position) ? sectionPositions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return isSection(position) ?
                sectionPositions.get(position).hashCode() :
                linkedAdapter.getItemId(getLinkedPosition(position));
    }

    /**
     * Returns null for a header position or for any position outside the maps. Callers that need
     * an int must pass only item positions.
     */
    protected Integer getLinkedPosition(int position) {
        return itemPositions.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return isSection(position) ? viewTypeCount - 1 : linkedAdapter.getItemViewType(getLinkedPosition(position));
    }

    private View getSectionView(View convertView, String section) {

        View theView = convertView;
        // A non-null convertView here is a header made earlier, because the list recycles views by
        // view type and headers have a type of their own.
        if (theView == null) {
            theView = createNewSectionView();
        }

        setSectionText(section, theView);

        replaceSectionViewsInMaps(section, theView);

        return theView;
    }

    protected void setSectionText(String section, View sectionView) {
        TextView textView = (TextView) sectionView.findViewById(R.id.tv_section_list_collection);
        String formattedString = AlphabetFormatter.removeAccents(section);
        textView.setText(formattedString);
    }

    /**
     * Keeps one entry per view, so a recycled header view is re-keyed to its new letter instead of
     * keeping the old one.
     */
    protected synchronized void replaceSectionViewsInMaps(String section, View theView) {

        if (currentViewSections.containsKey(theView))
            currentViewSections.remove(theView);
        currentViewSections.put(theView, section);
    }

    protected View createNewSectionView() {
        return inflater.inflate(R.layout.fragment_collection_list_section_view, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return isSection(position) ?
                getSectionView(convertView, sectionPositions.get(position)) :
                linkedAdapter.getView(getLinkedPosition(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public boolean hasStableIds() {
        return linkedAdapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return linkedAdapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        linkedAdapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        linkedAdapter.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return linkedAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return isSection(position) ? true : linkedAdapter.isEnabled(getLinkedPosition(position));
    }

    /**
     * Hides one tracked header showing the letter at position and makes every other tracked header
     * visible. It then sets the separate transparent header to the last section whose position is
     * at most position + 1. With sections at 0 and 3, position 2 leaves that text on the letter at
     * 3. If position is not a header, firstSection is null and every tracked view becomes visible.
     */
    public void makeSectionInvisibleIfFirstInList(int position) {
        boolean alreadySetFirstSectionIvisible = false;
        String firstSection = getSectionName(position);

        // currentViewSections is a HashMap, so when several views show the same letter, which one
        // is hidden follows its iteration order.
        for (Map.Entry<View, String> itemView : currentViewSections.entrySet()) {
            if (itemView.getValue().equals(firstSection) && !alreadySetFirstSectionIvisible) {
                itemView.getKey().setVisibility(View.INVISIBLE);
                alreadySetFirstSectionIvisible = true;
                continue;
            }

            itemView.getKey().setVisibility(View.VISIBLE);
        }

        for (Map.Entry<Integer, String> entry : sectionPositions.entrySet()) {

            if (entry.getKey() > position + 1)
                break;

            setSectionText(entry.getValue(), getTransparentSectionView());
        }

    }

    public synchronized View getTransparentSectionView() {
        if (transparentSectionView == null)
            transparentSectionView = createNewSectionView();
        return transparentSectionView;
    }

    // The click is routed through the connectivity aspect, which decides whether the body runs.
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Packs the click arguments, this adapter and the join point in the order
        // OnItemClickClosure unpacks them. It then hands the closure to the aspect's around
        // advice.
        try {
            JoinPoint point = Factory.makeJP(onItemClickJoinPoint, this, this,
                    new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(id)});
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] state = {this, adapterView, view, Conversions.intObject(position), Conversions.longObject(id), point};
            connectivity.onItemClickAround(new OnItemClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Any Throwable from the advice or the body is rethrown unchanged, checked ones
            // included, without being wrapped.
            throw rethrow(undeclared);
        }
    }

    /**
     * A header click goes to sectionClicked with its letter. An item click goes to the listener
     * with the position translated to the wrapped adapter's index, so the listener sees indexes of
     * the unsectioned list. When no listener is set, item clicks do nothing.
     */
    static final void onItemClickBody(CollectionArtistSectionListAdapter adapter, AdapterView adapterView, View view, int position, long id, JoinPoint point) {
        if (adapter.isSection(position)) {
            adapter.sectionClicked(adapter.getSectionName(position));
        } else if (adapter.linkedListener != null)
            adapter.linkedListener.onItemClick(adapterView, view, adapter.getLinkedPosition(position), id);
    }

    /**
     * Empty hook; a subclass can override it to react to header clicks.
     */
    protected void sectionClicked(String section) {
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.linkedListener = listener;
    }

    /**
     * The unchecked cast to the inferred type lets a checked Throwable leave a method that
     * declares none. The RuntimeException return type only exists so that callers can write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
