package unnamed;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;

/**
 * Response cache kept in files under one folder.
 */
public class DiskCache extends DiskBasedCache {

    public DiskCache(File rootDirectory) {
        super(rootDirectory);
    }
}
