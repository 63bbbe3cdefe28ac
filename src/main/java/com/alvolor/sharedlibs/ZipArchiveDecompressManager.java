/*
 * Keeps a map of pending zip decompressions keyed by archive path, saves it through an
 * ObjectSerializer, and runs each entry on a ZipArchiveDecompressor whose listener is this
 * manager. decompress records a request and extracts it at once. The decompressor calls back
 * synchronously, and each callback deletes the archive if asked, drops the entry, saves the map
 * and starts the next entry. setContext and setSerializer resume a saved queue once both values
 * are present.
 */
package com.alvolor.sharedlibs;

import android.content.Context;

import com.alvolor.helpchatter.MiscHelpers;

import java.io.File;
import java.util.HashMap;

public class ZipArchiveDecompressManager implements ZipArchiveDecompressor.ZipArchiveDecompressorListener {

    public static ZipArchiveDecompressManager sharedInstance = null;

    public Context context = null;
    public ObjectSerializer serializer = null;
    public ZipArchiveDecompressor decompressor = null;
    public boolean isDecompressing = false;
    /**
     * Maps an archive path to a string map holding zipArchivePath, destinationPath and
     * deleteAfterDecompress, the last one stored as the text of a Boolean.
     */
    public HashMap pendingDecompressions = new HashMap();

    public static ZipArchiveDecompressManager getSharedInstance() {
      if (sharedInstance == null) {
          sharedInstance = new ZipArchiveDecompressManager();
      }

      return sharedInstance;
    }

    public ZipArchiveDecompressManager() {
        decompressor = new ZipArchiveDecompressor();
        // Registering as the listener is what makes the callbacks below run for each extraction
        // this decompressor performs.
        decompressor.listener = this;
    }

    public boolean decompress(String zipArchivePath, String destinationPath, Boolean deleteAfterDecompress) {
        boolean result = false;

        //If not already pending, add a pending decompressions queue and serialize it
        if (!(pendingDecompressions.containsKey(zipArchivePath))) {
            // An archive that is already pending keeps its first destination and delete flag,
            // though this call still extracts to the destinationPath given here.
            HashMap pendingRequest = MiscHelpers.newStringMap("zipArchivePath", zipArchivePath, "destinationPath", destinationPath);
            pendingRequest.put("deleteAfterDecompress", deleteAfterDecompress.toString());

            pendingDecompressions.put(zipArchivePath, pendingRequest);
            // The queue is written to disk only when both context and serializer are set;
            // otherwise it lives only in memory.
            if (context != null && serializer != null) {
                serializer.serialize(context, "ZipArchiveDecompressManagerQueued.sav", pendingDecompressions);
            }
        }

        //Perform decompress
        result = decompressor.decompress(zipArchivePath, destinationPath);

        // The callbacks, and any queued extractions they started, have already run by now; result
        // reflects only this archive.
        return result;
    }

    /**
     * The in-memory queue is replaced only when the saved object is a non-empty HashMap whose
     * first value is itself a HashMap.
     */
    public void setContext(Context newContext) {
        context = newContext;

        //Check serialized pending decompressions if there are any
        if (context != null && serializer != null) {
            Object deserialized = serializer.deserialize(context, "ZipArchiveDecompressManagerQueued.sav");
            if (deserialized != null && deserialized instanceof HashMap) {
                HashMap pendingRequests = (HashMap)deserialized;
                if (pendingRequests.size() > 0 && pendingRequests.values().iterator().next() instanceof HashMap) {
                    //Valid hashmap
                    pendingDecompressions = pendingRequests;
                    if (isDecompressing == false && pendingDecompressions.size() >= 1) {
                        isDecompressing = true;
                        // The entry resumed is whichever one the HashMap iterates first, not
                        // necessarily the oldest; its delete flag is applied later by the
                        // callback.
                        HashMap pendingRequest = (HashMap)pendingDecompressions.values().iterator().next();
                        String zipArchivePath = (String)pendingRequest.get("zipArchivePath");
                        String destinationPath = (String)pendingRequest.get("destinationPath");

                        decompressor.decompress(zipArchivePath, destinationPath);
                    }
                }
            }
        }
    }

    /**
     * Same reload as setContext, so the saved queue resumes in whichever of the two setters
     * supplies the second value.
     */
    public void setSerializer(ObjectSerializer newObjectSerializer) {
        serializer = newObjectSerializer;

        //Check serialized pending decompressions if there are any
        if (context != null && serializer != null) {
            Object deserialized = serializer.deserialize(context, "ZipArchiveDecompressManagerQueued.sav");
            if (deserialized != null && deserialized instanceof HashMap) {
                HashMap pendingRequests = (HashMap)deserialized;
                if (pendingRequests.size() > 0 && pendingRequests.values().iterator().next() instanceof HashMap) {
                    //Valid hashmap
                    pendingDecompressions = pendingRequests;
                    if (isDecompressing == false && pendingDecompressions.size() >= 1) {
                        isDecompressing = true;
                        HashMap pendingRequest = (HashMap)pendingDecompressions.values().iterator().next();
                        String zipArchivePath = (String)pendingRequest.get("zipArchivePath");
                        String destinationPath = (String)pendingRequest.get("destinationPath");

                        decompressor.decompress(zipArchivePath, destinationPath);
                    }
                }
            }
        }
    }

	@Override
	public void zipArchiveDecompressorDidDecompress(String zipArchivePath, String destinationPath) {
        HashMap pendingRequest = (HashMap) pendingDecompressions.get(zipArchivePath);

        if (pendingRequest != null) {
            // Boolean.valueOf gives true only for the text true, ignoring case; a missing value
            // reads as false.
            Boolean deleteAfterDecompress = Boolean.valueOf((String) pendingRequest.get("deleteAfterDecompress"));

		 	if (deleteAfterDecompress) {
		 		File zipFileToDelete = new File(zipArchivePath);
		 		zipFileToDelete.delete();
		 	}

		 	// Removing the entry before saving and before picking the next one keeps this archive
		 	// from being started again.
		 	pendingDecompressions.remove(zipArchivePath);

            if (context != null && serializer != null) {
            	serializer.serialize(context, "ZipArchiveDecompressManagerQueued.sav", pendingDecompressions);
			}

            // The flag is cleared, then set again at once when entries remain. The next decompress
            // calls back into this method before returning, so the call stack grows by one level
            // per queued entry.
            isDecompressing = false;

            if (isDecompressing == false && pendingDecompressions.size() >= 1) {
            	isDecompressing = true;

                HashMap pendingNextRequest = (HashMap) pendingDecompressions.values().iterator().next();
            	String newZipArchivePath = (String) pendingNextRequest.get("zipArchivePath");
            	String newDestinationPath = (String) pendingNextRequest.get("destinationPath");

                decompressor.decompress(newZipArchivePath, newDestinationPath);
			}
		}
	}

	@Override
	public void zipArchiveDecompressorDidFailToDecompress(String zipArchivePath, String destinationPath) {
        // Failure is handled like success: the archive is deleted if flagged and its entry is
        // dropped, so a failed archive is not retried.
        HashMap pendingRequest = (HashMap) pendingDecompressions.get(zipArchivePath);

        if (pendingRequest != null) {
            Boolean deleteAfterDecompress = Boolean.valueOf((String) pendingRequest.get("deleteAfterDecompress"));

            if (deleteAfterDecompress) {
                File zipFileToDelete = new File(zipArchivePath);
                zipFileToDelete.delete();
            }

            pendingDecompressions.remove(zipArchivePath);

            if (context != null && serializer != null) {
                serializer.serialize(context, "ZipArchiveDecompressManagerQueued.sav", pendingDecompressions);
            }

            isDecompressing = false;

            if (isDecompressing == false && pendingDecompressions.size() >= 1) {
                isDecompressing = true;

                HashMap pendingNextRequest = (HashMap) pendingDecompressions.values().iterator().next();
                String newZipArchivePath = (String) pendingNextRequest.get("zipArchivePath");
                String newDestinationPath = (String) pendingNextRequest.get("destinationPath");

                decompressor.decompress(newZipArchivePath, newDestinationPath);
            }
        }
	}

}
