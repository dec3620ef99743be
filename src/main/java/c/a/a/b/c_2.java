/*
 * Keeps key-value entries in insertion order in a doubly linked list of c_3 nodes, with a as head,
 * b as tail and d as count. Lookup is a linear scan from the head using equals. Each iterator
 * handed out is recorded in a WeakHashMap, and remove notifies every recorded one through f_2
 * before unlinking the node, so iterators step past the removed entry. a_2 walks head to tail, b_2
 * walks tail to head, and d_2 also returns entries appended after it starts.
 */
package c.a.a.b;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A map which uses a doubly linked list to order the entries.
 * Iterators handed out by this map are notified when an entry is removed.
 *
 * @param <K>  the type of keys maintained by this map
 * @param <V>  the type of mapped values
 */
public class c_2<K, V> implements Iterable<Map.Entry<K, V>> {
    private c_3<K, V> a;
    private c_3<K, V> b;
    /**
     * Iterators are held only as weak keys, so ones no longer referenced drop out without being
     * unregistered; the stored values are always false.
     */
    private WeakHashMap<f_2<K, V>, Boolean> c_4 = new WeakHashMap<>();
    private int d = 0;

    /**
     * Works like putIfAbsent: an existing key keeps, and returns, its old value and its place in
     * the list. Otherwise the pair is appended at the tail and null is returned.
     */
    public V b(K key, V value) {
        c_3<K, V> existing = a(key);
        if (existing != null) {
            return existing.b;
        }
        a(key, value);
        return null;
    }

    public Map.Entry<K, V> c() {
        return a;
    }

    /**
     * Unlike iterator(), this has no fixed end node, so it also returns entries appended while it
     * is in use.
     */
    public c_2<K, V>.d_2 d() {
        d_2 iterator = new d_2();
        c_4.put(iterator, false);
        return iterator;
    }

    /**
     * Walks from the current tail back to the current head.
     */
    public Iterator<Map.Entry<K, V>> descendingIterator() {
        b_2<K, V> iterator = new b_2<>(b, a);
        c_4.put(iterator, false);
        return iterator;
    }

    public Map.Entry<K, V> e() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof c_2)) {
            return false;
        }
        c_2 other = (c_2) o;
        // Counts are checked first; then entries are compared pairwise in list order, so the same
        // pairs in a different order are not equal.
        if (size() != other.size()) {
            return false;
        }
        Iterator<Map.Entry<K, V>> iterator1 = iterator();
        Iterator iterator2 = other.iterator();
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Map.Entry<K, V> entry1 = iterator1.next();
            Object entry2 = iterator2.next();
            if (entry1 == null && entry2 != null || entry1 != null && !entry1.equals(entry2)) {
                return false;
            }
        }
        // Equal only if both iterators ran out together.
        return !(iterator1.hasNext() || iterator2.hasNext());
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        a_2<K, V> iterator = new a_2<>(a, b);
        c_4.put(iterator, false);
        return iterator;
    }

    public V remove(K key) {
        c_3<K, V> old = a(key);
        if (old == null) {
            return null;
        }
        // Iterators are notified before any links change, so they can still follow the removed
        // node's neighbours.
        d--;
        if (!c_4.isEmpty()) {
            for (f_2<K, V> listener : c_4.keySet()) {
                listener.a(old);
            }
        }
        // For A<->B<->C, removing B sets A.c to C and C.d to A. Removing the head A instead moves
        // a to B, and removing the tail C moves b to B.
        c_3<K, V> prev = old.d;
        if (prev != null) {
            prev.c = old.c;
        } else {
            a = old.c;
        }
        c_3<K, V> next = old.c;
        if (next != null) {
            next.d = old.d;
        } else {
            b = old.d;
        }
        // The detached node is left with no links into the list.
        old.c = null;
        old.d = null;
        return old.b;
    }

    public int size() {
        return d;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Iterator<Map.Entry<K, V>> iterator = iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    protected c_3<K, V> a(K key) {
        c_3<K, V> current;
        // The scan calls equals on each stored key, so stored keys must be non-null; a missing key
        // ends with current null after a full pass.
        for (current = a; current != null && !current.a.equals(key); current = current.c) {}
        return current;
    }

    /**
     * Appends at the tail without checking for an existing key; b(key, value) is the path that
     * avoids duplicates. An empty list makes the node both head and tail.
     */
    protected c_3<K, V> a(K key, V value) {
        c_3<K, V> node = new c_3<>(key, value);
        d++;
        c_3<K, V> last = b;
        if (last == null) {
            a = node;
            b = a;
            return node;
        }
        last.c = node;
        node.d = last;
        b = node;
        return node;
    }

    /**
     * c links to the next node and d to the previous one; key and value are final, and setValue
     * always throws.
     */
    static class c_3<K, V> implements Map.Entry<K, V> {
        c_3<K, V> c;
        c_3<K, V> d;
        final K a;
        final V b;

        c_3(K key, V value) {
            a = key;
            b = value;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof c_3)) {
                return false;
            }
            c_3 other = (c_3) o;
            // Entries are equal when both key and value are equal by equals, which is called on
            // this entry's key and value.
            return a.equals(other.a) && b.equals(other.b);
        }

        @Override
        public K getKey() {
            return a;
        }

        @Override
        public V getValue() {
            return b;
        }

        @Override
        public V setValue(V value) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return a + "=" + b;
        }
    }

    /**
     * Called when an entry of the map is about to be removed.
     */
    interface f_2<K, V> {
        void a(c_3<K, V> entry);
    }

    /**
     * a is the node last returned. b is true before the first next() call and again after the
     * returned head is removed, so the next call starts from the map's current head.
     */
    private class d_2 implements Iterator<Map.Entry<K, V>>, f_2<K, V> {
        private c_3<K, V> a;
        private boolean b = true;

        /**
         * If the removed node is the one last returned, the iterator steps back to its previous
         * node so that next() moves on to the old successor. With no previous node it returns to
         * the start state.
         */
        @Override
        public void a(c_3<K, V> entry) {
            c_3<K, V> current = a;
            if (entry == current) {
                a = current.d;
                b = a == null;
            }
        }

        @Override
        public boolean hasNext() {
            if (b) {
                return c_2.this.a != null;
            }
            c_3<K, V> current = a;
            return current != null && current.c != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (b) {
                b = false;
                a = c_2.this.a;
            } else {
                c_3<K, V> current = a;
                a = current != null ? current.c : null;
            }
            return a;
        }
    }

    private static class b_2<K, V> extends e_2<K, V> {
        b_2(c_3<K, V> start, c_3<K, V> end) {
            super(start, end);
        }

        @Override
        c_3<K, V> b(c_3<K, V> entry) {
            return entry.c;
        }

        @Override
        c_3<K, V> c(c_3<K, V> entry) {
            return entry.d;
        }
    }

    static class a_2<K, V> extends e_2<K, V> {
        a_2(c_3<K, V> start, c_3<K, V> end) {
            super(start, end);
        }

        @Override
        c_3<K, V> b(c_3<K, V> entry) {
            return entry.d;
        }

        @Override
        c_3<K, V> c(c_3<K, V> entry) {
            return entry.c;
        }
    }

    /**
     * a is the last node to visit and b is the next node to return. Subclasses set the direction:
     * c() steps along the walk and b() steps against it.
     */
    private abstract static class e_2<K, V> implements Iterator<Map.Entry<K, V>>, f_2<K, V> {
        c_3<K, V> a;
        c_3<K, V> b;

        e_2(c_3<K, V> start, c_3<K, V> end) {
            a = end;
            b = start;
        }

        /**
         * If the removed node is both the end and the next node, iteration ends. A removed end
         * moves back one step, and a removed next node is skipped forward. For example, walking A,
         * B, C forward with next = B, removing B makes next C.
         */
        @Override
        public void a(c_3<K, V> entry) {
            if (a == entry && entry == b) {
                b = null;
                a = null;
            }
            c_3<K, V> end = a;
            if (end == entry) {
                a = b(end);
            }
            if (b == entry) {
                b = a();
            }
        }

        @Override
        public boolean hasNext() {
            return b != null;
        }

        @Override
        public Map.Entry<K, V> next() {
            c_3<K, V> current = b;
            b = a();
            return current;
        }

        /**
         * Returns null once the next node has reached the end captured at creation, so entries
         * appended later are not visited.
         */
        private c_3<K, V> a() {
            c_3<K, V> current = b;
            c_3<K, V> end = a;
            if (current != end && end != null) {
                return c(current);
            }
            return null;
        }

        abstract c_3<K, V> b(c_3<K, V> entry);

        abstract c_3<K, V> c(c_3<K, V> entry);
    }
}
