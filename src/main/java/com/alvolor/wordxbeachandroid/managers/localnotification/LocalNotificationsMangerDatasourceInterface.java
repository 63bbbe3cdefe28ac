/*
 * Supplies the word for free-word notifications; a null or blank word skips them.
 */
package com.alvolor.wordxbeachandroid.managers.localnotification;

public interface LocalNotificationsMangerDatasourceInterface {
    String freeWordForUser();
}
