package comparator;

import com.filter.pictures.services.AlbumActivity;

import java.util.Comparator;

import model.PhotoItem;

/**
 * Orders the album's pictures oldest first. The album lays its day groups out from the bottom and
 * puts each later picture in front of its group, so the newest day and picture come out on top.
 */
public final class DateComparator implements Comparator<PhotoItem> {
    public final AlbumActivity activity;

    public DateComparator(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(PhotoItem first, PhotoItem second) {
        return first.date.compareTo(second.date);
    }
}
