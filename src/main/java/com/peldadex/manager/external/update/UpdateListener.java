/*
 * UpdateAgent calls onUpdateStart after sending the check request and onUpdateReturned with each
 * check result.
 */
package com.peldadex.manager.external.update;

public interface UpdateListener {

    void onUpdateStart();

    void onUpdateReturned(int type, UpdateResponse response);


}
