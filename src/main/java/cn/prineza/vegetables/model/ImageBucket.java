/*
 * Mutable group of ImageItem entries with a name, a count and a selection flag.
 */
package cn.prineza.vegetables.model;

import java.util.List;

public class ImageBucket {

    /**
     * Set independently of imageList, so it is not derived from the list's size.
     */
    public int count = 0;

    public String bucketName;

    public boolean selected = false;

    public List<ImageItem> imageList;

}
