/*
 * On creation, after the parent setup, passes an intent for ClubMi to the inherited
 * startChildActivity under the id "contact".
 */
package mon.immeuble.tab;

import android.content.Intent;
import android.os.Bundle;

import mon.immeuble.ClubMi;

public class TabClubMi extends TabGroupActivity{

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  startChildActivity("contact", new Intent(this, ClubMi.class));
	 }
}
