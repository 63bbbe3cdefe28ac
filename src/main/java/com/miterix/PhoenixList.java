/*
 * ArrayList that, in debug mode, enforces use from the Phoenix thread: add, addAll, clear and
 * remove(int) throw when called from any other thread, and iterator returns a wrapper that checks
 * each call. When isDebug is false, including before a PhoenixCloud instance exists, it behaves as
 * a plain ArrayList. Only these five methods are overridden, so other ArrayList methods are never
 * checked.
 */
package com.miterix;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class PhoenixList<E> extends ArrayList<E> {

    /**
     * Compares the current thread with the one given at creation on every call and throws a
     * RuntimeException naming the calling thread on a mismatch.
     */
    public class ThreadCheckedIterator implements Iterator<E> {

        public final Iterator delegate;
        public final Thread thread;

        public ThreadCheckedIterator(Iterator o, Thread t) {
            delegate = o;
            thread = t;
        }

        @Override
        public final boolean hasNext() {
            if (Thread.currentThread() != thread) {
                throw new RuntimeException("Iterator accessed from the wrong thread " + Thread.currentThread().getName());
            }
            return delegate.hasNext();
        }

        @Override
        public final E next() {
            if (Thread.currentThread() != thread) {
                throw new RuntimeException("Iterator accessed from the wrong thread " + Thread.currentThread().getName());
            }
            return (E) delegate.next();
        }

        @Override
        public final void remove() {
            if (Thread.currentThread() != thread) {
                throw new RuntimeException("Iterator accessed from the wrong thread " + Thread.currentThread().getName());
            }
            delegate.remove();
        }
    }

    @Override
    public boolean add(E object) {
        // isCurrentThreadInExecutor compares against the thread recorded by PhoenixThread, so it
        // is false before that thread exists.
        if (PhoenixCloud.isDebug() && !PhoenixThread.isCurrentThreadInExecutor()) {
            throw new RuntimeException("add called in : " + Thread.currentThread().getName());
        }
        return super.add((E) object);
    }

    @Override
    public boolean addAll(@NonNull Collection collection) {
        if (PhoenixCloud.isDebug() && !PhoenixThread.isCurrentThreadInExecutor()) {
            throw new RuntimeException("addAll called in : " + Thread.currentThread().getName());
        }
        return super.addAll(collection);
    }


    @Override
    public void clear() {
        super.clear();
        if (PhoenixCloud.isDebug() && !PhoenixThread.isCurrentThreadInExecutor()) {
            throw new RuntimeException("clear called in : " + Thread.currentThread().getName());
        }
    }

    @NonNull
    @Override
    public Iterator iterator() {
        if (PhoenixCloud.isDebug()) {
            // The thread captured is the Phoenix thread, not the caller, so an iterator obtained
            // elsewhere can still be used only on the Phoenix thread.
            return new ThreadCheckedIterator(super.iterator(), PhoenixThread.getCurrentThread());
        } else {
            return super.iterator();
        }
    }

    @Override
    public E remove(int i) {
        if (PhoenixCloud.isDebug() && !PhoenixThread.isCurrentThreadInExecutor()) {
            throw new RuntimeException("remove called in : " + Thread.currentThread().getName());
        }
        return super.remove(i);
    }
}
