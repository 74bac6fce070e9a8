/*
 * Response model holding a CardInfo list that starts empty and is returned by reference.
 */
package ru.renrizo.common.mobileexchange.model.client;

import java.util.ArrayList;
import java.util.List;

public class CardsInfoResponse {
	
	private List<CardInfo> cardInfo = new ArrayList<CardInfo>();

	public List<CardInfo> getCardInfo() {
		return cardInfo;
	}
}
