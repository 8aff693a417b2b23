/*
 * Copies an Article into and out of an Android Parcel one field at a time. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection and pass it to the static write and read, so an
 * instance already handled in the same pass travels as a key instead of in full. write and read
 * must list the nine fields in the same order and types, because a Parcel carries no field names.
 */
package com.ixvario.diablo3.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Article$$Parcelable
    implements Parcelable, ParcelWrapper<Article>
{

    private Article article;
    /**
     * Android finds the Creator through this public static field, which must be named CREATOR,
     * when it rebuilds the wrapper from a Parcel.
     */
    public static final Creator$$29 CREATOR = new Creator$$29();

    public Article$$Parcelable(Article article) {
        this.article = article;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(article, parcel, flags, new IdentityCollection());
    }

    public static void write(Article articleParam, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey gives -1 for an instance not yet written in this pass; any other value is its
        // earlier key, and only that key is written.
        int key = identity.getKey(articleParam);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // The key from put() goes first, then eight strings and the long pubdate in exactly
            // the order read() consumes them.
            parcel.writeInt(identity.put(articleParam));
            parcel.writeString(articleParam.getThumbnailSource());
            parcel.writeString(articleParam.getAuthor());
            parcel.writeString(articleParam.getSubtitle());
            parcel.writeString(articleParam.getLink());
            parcel.writeString(articleParam.getId());
            parcel.writeString(articleParam.getSource());
            parcel.writeString(articleParam.getTitle());
            parcel.writeString(articleParam.getContent());
            parcel.writeLong(articleParam.getPubdate());
        }
    }

    public int describeContents() {
        return  0;
    }

    public Article getParcel() {
        return article;
    }

    public static Article read(Parcel parcel, IdentityCollection identity) {
        Article article;
        int key = parcel.readInt();
        // A known key returns the cached instance; a key that is still reserved means that
        // instance is only partly built, an instance loop, so reading stops with an exception.
        if (identity.containsKey(key)) {
            if (identity.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            article = ((Article) identity.get(key));
        } else {
            // The new Article is registered under a reserved key before its fields are read, then
            // filled through its setters.
            int key0 = identity.reserve();
            Article articleObject = new Article();
            identity.put(key0, articleObject);
            articleObject.setThumbnailSource(parcel.readString());
            articleObject.setAuthor(parcel.readString());
            articleObject.setSubtitle(parcel.readString());
            articleObject.setLink(parcel.readString());
            articleObject.setId(parcel.readString());
            articleObject.setSource(parcel.readString());
            articleObject.setTitle(parcel.readString());
            articleObject.setContent(parcel.readString());
            articleObject.setPubdate(parcel.readLong());
            article = articleObject;
        }
        return article;
    }

    public static final class Creator$$29
        implements Parcelable.Creator<Article$$Parcelable>
    {

        public Article$$Parcelable createFromParcel(Parcel parcel) {
            return new Article$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public Article$$Parcelable[] newArray(int size) {
            return new Article$$Parcelable[size] ;
        }

    }

}
