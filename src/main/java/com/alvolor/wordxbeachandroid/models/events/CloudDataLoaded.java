/*
 * An event reporting whether cloud save data was loaded and whether it came from GOOGLE or SERVER;
 * getId returns the event_cloud_data_loaded string resource.
 */
package com.alvolor.wordxbeachandroid.models.events;

import com.alvolor.sharedlibs.event.Event;
import com.alvolor.wordxbeachandroid.R;

public class CloudDataLoaded extends Event<CloudDataLoaded.CloudSaveDataSource, Boolean> {

    public final CloudSaveDataSource dataSource;
    public final boolean loadedWithData;

    public enum CloudSaveDataSource{
        GOOGLE,
        SERVER
    }

    /**
     * Both values go into this class's own final fields and are not passed to the base constructor
     * as source and payload.
     */
    public CloudDataLoaded(boolean hasData, CloudSaveDataSource dataSource){
        this.loadedWithData = hasData;
        this.dataSource = dataSource;
    }

    public CloudSaveDataSource getDataSource() {
        return dataSource;
    }

    public boolean hasData(){
        return loadedWithData;
    }

    @Override
    public int getId() {
        return R.string.event_cloud_data_loaded;
    }
}
