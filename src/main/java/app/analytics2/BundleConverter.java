/*
 * Turns a string-keyed map into an Android Bundle. Any value that is a list of maps becomes an
 * array of Bundles, with each map converted through a recursive call. Every other value, including
 * plain maps, nulls and lists of non-maps, passes through unchanged. The converted entries keep
 * their insertion order and are handed to bundleOf as key/value pairs.
 */
package app.analytics2;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

public final class BundleConverter
{

    /**
     * Example: {"a": [{"x": 1}], "b": 5} yields a Bundle where "a" holds a one-element Bundle
     * array and "b" holds 5. An empty list yields an empty Bundle array.
     */
    public static final Bundle toBundle( Map<String, ? extends Object> map )
    {
        LinkedHashMap converted = new LinkedHashMap<>( MapsKt.mapCapacity( map.size() ) );
        for ( Map.Entry<String, ? extends Object> entry : map.entrySet() ) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            List list;
            // Only List values are candidates. Other values, including a null value, fail
            // instanceof and fall through to be stored as they are.
            if ( value instanceof List ) {
                list = (List) value;
            } else {
                list = null;
            }
            // Lists of maps become Bundle arrays; every other value is kept as it is.
            Object result;
            if ( list != null ) {
                Iterable items = (Iterable) list;
                ArrayList bundles = new ArrayList<>( CollectionsKt.collectionSizeOrDefault( items, 10 ) );
                boolean convertible = true;
                try {
                // Each element is cast to Map as it is read. The first element that is not a map
                // throws ClassCastException, and the catch stops the whole conversion.
                for ( Map item : (Iterable<Map>) items ) {
                    bundles.add( toBundle( item ) );
                }
                } catch ( ClassCastException e ) {
                    // Such a list is not converted.
                    convertible = false;
                }
                List bundleList = CollectionsKt.toList( bundles );
                // If any element failed the cast, the partly built bundles are thrown away and the
                // original list is kept. For example, [{"x":1}, "s"] stays a List.
                if ( !convertible ) {
                    bundleList = null;
                }
                if ( bundleList != null ) {
                    result = (Bundle[]) ( (Collection) bundleList ).toArray( new Bundle[0] );
                    if ( result == null ) {
                        result = entry.getValue();
                    }
                } else {
                    result = entry.getValue();
                }
            } else {
                result = entry.getValue();
            }
            // Putting into a LinkedHashMap keeps the input map's iteration order for the pairs
            // built below.
            converted.put( key, result );
        }
        // Each map entry becomes a kotlin Pair, and bundleOf places each pair's value into the
        // Bundle under its key.
        Pair[] pairs = (Pair[]) ( (Collection) MapsKt.toList( converted ) ).toArray( new Pair[0] );
        return BundleKt.bundleOf( Arrays.copyOf( pairs, pairs.length ) );
    }
}
