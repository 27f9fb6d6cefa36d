/*
 * Carries one O2OService; the no-argument constructor leaves it null until setService or a direct
 * field write fills it.
 */
package com.peldadex.manager.external.eventbus;

import com.peldadex.manager.bean.setting.service.O2OService;

public class O2OServiceEvent {
	
	public O2OServiceEvent() {}
	
	public O2OServiceEvent(O2OService service) {
		this.service = service;
	}
	
	public O2OService service;

	public O2OService getService() {
		return service;
	}

	public void setService(O2OService service) {
		this.service = service;
	}
	
}
