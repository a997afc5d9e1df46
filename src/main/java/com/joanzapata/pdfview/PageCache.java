package com.joanzapata.pdfview;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.joanzapata.pdfview.model.PagePart;
import com.joanzapata.pdfview.util.Constants;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.Vector;

/**
 * This Cache is customized for PagePart, so this is not a generic cache.
 * Parts added with addPart() are kept in usedParts. releaseUsedParts() moves them to cachedParts,
 * from where reusePart() can move a matching part back to usedParts instead of recreating it.
 * When the cache is full, the parts with the lowest order are recycled first.
 * Thumbnails are kept apart, at most four of them.
 */

class PageCache {
    /**
     * Both queues keep the part with the smallest getCacheOrder() at the head, so poll() always takes that
     * part first.
     */
    private PriorityQueue<PagePart> cachedParts, usedParts;

    private Vector<PagePart> thumbnails;

    public PageCache() {
        // Constants.Cache.CACHE_SIZE serves as the initial capacity here and as the limit on usedParts plus cachedParts
        // in evictParts.
        usedParts = new PriorityQueue<>(Constants.Cache.CACHE_SIZE, new PriorityComparator());
        cachedParts = new PriorityQueue<>(Constants.Cache.CACHE_SIZE, new PriorityComparator());
        thumbnails = new Vector<>();
    }

    private PagePart findPart(PriorityQueue<PagePart> parts, PagePart part) {
        for (PagePart pagePart : parts)
            if (pagePart.equals(part))
                return pagePart;
        return null;
    }

    /**
     * Parts in cachedParts are recycled before any part in usedParts. Only once cachedParts is
     * empty does eviction reach parts still in use. On return the total is below Constants.Cache.CACHE_SIZE, unless
     * both queues are empty.
     */
    private void evictParts() {
        while (usedParts.size() + cachedParts.size() >= Constants.Cache.CACHE_SIZE && !cachedParts.isEmpty()) {
            cachedParts.poll().getRenderedBitmap().recycle();
        }

        while (usedParts.size() + cachedParts.size() >= Constants.Cache.CACHE_SIZE && !usedParts.isEmpty()) {
            usedParts.poll().getRenderedBitmap().recycle();
        }
    }

    public void addPart(PagePart part) {
        // make room before adding the new part
        evictParts();
        // Eviction runs first, so after this offer the total is at most Constants.Cache.CACHE_SIZE.
        usedParts.offer(part);
    }

    public void addThumbnail(PagePart thumbnailPart) {
        // The oldest thumbnail (index 0) is dropped and its bitmap recycled, so at most four
        // thumbnails are ever held.
        if (thumbnails.size() >= 4) {
            PagePart thumbnail = thumbnails.remove(0);
            Bitmap bitmap = thumbnail.getRenderedBitmap();
            bitmap.recycle();
        }
        thumbnails.add(thumbnailPart);
    }

    public boolean containsThumbnail(int page, int column, float width, float height, RectF pageRelativeBounds) {
        // This part only serves as a probe for equals(). Its bitmap is null and is never read
        // here.
        PagePart part = new PagePart(page, column, null, width, height, pageRelativeBounds, true, 0);
        for (PagePart thumbnail : thumbnails) {
            if (thumbnail.equals(part))
                return true;
        }
        return false;
    }

    public Vector<PagePart> getAllParts() {
        // This is a fresh copy holding cached parts, then used parts. Within each group the order
        // is the queue's iteration order, which is not sorted.
        Vector<PagePart> parts = new Vector<PagePart>(cachedParts);
        parts.addAll(usedParts);
        return parts;
    }

    public Vector<PagePart> getThumbnails() {
        // Callers get the cache's own vector, not a copy.
        return thumbnails;
    }

    public void releaseUsedParts() {
        // addAll must come before clear, or the used parts would be lost without their bitmaps
        // being recycled.
        cachedParts.addAll(usedParts);
        usedParts.clear();
    }

    /**
     * Every bitmap is recycled before the collections are cleared. Afterwards none of the removed
     * parts can be drawn.
     */
    public void recycleAll() {
        for (PagePart part : cachedParts) {
            Bitmap bitmap = part.getRenderedBitmap();
            bitmap.recycle();
        }

        for (PagePart part : usedParts) {
            Bitmap bitmap = part.getRenderedBitmap();
            bitmap.recycle();
        }

        for (PagePart part : thumbnails) {
            Bitmap bitmap = part.getRenderedBitmap();
            bitmap.recycle();
        }

        cachedParts.clear();
        usedParts.clear();
        thumbnails.clear();
    }

    public boolean reusePart(int page, int column, float width, float height, RectF pageRelativeBounds, int cacheOrder) {
        // This probe is compared with equals() only and its null bitmap is never used.
        PagePart part = new PagePart(page, column, null, width, height, pageRelativeBounds, false, 0);
        PagePart found = findPart(cachedParts, part);
        if (found != null) {
            // The part leaves cachedParts before setCacheOrder() changes its order and joins usedParts
            // afterwards, so neither queue holds it while its order changes.
            cachedParts.remove(found);
            found.setCacheOrder(cacheOrder); // update the order of the reused part
            usedParts.offer(found);
            return true;
        }
        found = findPart(usedParts, part);
        // A part already in use counts as reused and keeps its current order.
        if (found != null) {
            return true;
        }
        return false;
    }

    class PriorityComparator implements Comparator<PagePart> {

        @Override
        public int compare(PagePart part1, PagePart part2) {
            // Equal getCacheOrder() values compare as 0, so their relative order in the queue is unspecified.
            if (part1.getCacheOrder() == part2.getCacheOrder())
                return 0;
            return part1.getCacheOrder() > part2.getCacheOrder() ? 1 : -1;
        }

    }
}
