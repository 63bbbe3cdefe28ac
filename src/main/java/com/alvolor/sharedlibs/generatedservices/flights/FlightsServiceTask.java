/*
 * Posted by FlightsService.executeOnBackground; when it runs on the service thread, it invokes the
 * base Service execution for that service.
 */
package com.alvolor.sharedlibs.generatedservices.flights;

public final class FlightsServiceTask implements Runnable {
    public final FlightsService service;

    public FlightsServiceTask(FlightsService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        FlightsService.runSuperExecuteOnBackground(this.service);
    }
}
