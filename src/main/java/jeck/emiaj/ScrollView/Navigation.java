/*
 * A custom LinearLayout that inflates a row bar from a layout found by name and wires five child
 * rows to one shared click listener. The constructor resolves every id by name through
 * setResource, while the listener matches taps against compiled R ids, so both must refer to the
 * same ids. A tap on a row starts one of the five preference activities. It then tries to collapse
 * the status bar panel through reflection, and logs the row number. The rows map in this order:
 * About, Credits, System, Games, Misc.
 */
package jeck.emiaj.ScrollView;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ultra.lite.mod.R;

public class Navigation extends LinearLayout {
	
	/**
	 * Names turned into ids at runtime by setResource; if a layout or id is renamed in XML, it
	 * must be renamed here as well.
	 */
	String jeck_pnv = "jeck_psuedonavi";
	String id = "id";
	String linear1 = "linear1";
	String linear2 = "linear2";
	String linear3 = "linear3";
	String linear4 = "linear4";
	String linear5 = "linear5";
	LinearLayout linearLayout1;
	LinearLayout linearLayout2;
	LinearLayout linearLayout3;
	LinearLayout linearLayout4;
	LinearLayout linearLayout5;
	/**
	 * One listener instance is shared by all five rows and tells them apart by view id.
	 */
	OnClickListener myListner;
	

	Context con;
	Navigation v;
	View view;
	
	/**
	 * Uses the view's own context and package; getIdentifier returns 0 when no resource has this
	 * name and type.
	 */
	public int setResource(String resource, String type){
	    return this.getContext().getResources().getIdentifier(resource, type, this.getContext().getPackageName());
	}
	
	public Navigation(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as the parent, so the rows attach directly under this
        // LinearLayout and the findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(setResource(jeck_pnv, "layout"), this);
        myListner = new NavigationClickListener(context);
        // Each lookup must find its row, because the setOnClickListener calls below are made
        // without a null check.
        linearLayout1 = (LinearLayout) findViewById(setResource(linear1, id));
        linearLayout2 = (LinearLayout) findViewById(setResource(linear2, id));
        linearLayout3 = (LinearLayout) findViewById(setResource(linear3, id));
        linearLayout4 = (LinearLayout) findViewById(setResource(linear4, id));
        linearLayout5 = (LinearLayout) findViewById(setResource(linear5, id));
        linearLayout1.setOnClickListener(myListner);
        linearLayout2.setOnClickListener(myListner);
        linearLayout3.setOnClickListener(myListner);
        linearLayout4.setOnClickListener(myListner);
        linearLayout5.setOnClickListener(myListner);
        
     
        
        }
    /**
     * The Intent is built with the context captured at construction, while startActivity runs on
     * the clicked view's context; getContext inside refers to the enclosing Navigation view.
     */
    class NavigationClickListener implements OnClickListener {
    	private final Context context;
        public void onClick(View v) {
   
                // The case labels are compiled ids from ultra.lite.mod.R; a row whose runtime id
                // differs from its label falls through every case and nothing happens.
                switch (v.getId()) {
                        case R.id.linear1:
                        		
                            	// NEW_TASK allows the start from a non-Activity context,
                            	// REORDER_TO_FRONT brings an existing instance forward rather than
                            	// stacking another, and SINGLE_TOP reuses it when it is already on
                            	// top.
                            	v.getContext().startActivity(new Intent(context, JeckPrefAbout.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                            	try {
                                	// The status bar service is reached by its string name and
                                	// through reflection, and any exception is swallowed, so the
                                	// screen still opens when collapsing fails.
                                	Object service = getContext().getSystemService("statusbar");
                                	Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                                // API 16 and below provide collapse(); later levels provide
                                // collapsePanels().
                                if (Build.VERSION.SDK_INT <= 16)
                        	        statusbarManager.getMethod("collapse").invoke(service);
                        	    else 
                        	        statusbarManager.getMethod("collapsePanels").invoke(service);
                    	    } catch (Exception e) {}
                    	    // Logs the row number, 1 to 5, under the tag "event " with its
                    	    // trailing space.
                    	    Log.d("event ","1");
                    	    break;
                        case R.id.linear2:
                        
                        		// Second row: same start-then-collapse steps, opening the credits
                        		// screen.
                        		v.getContext().startActivity(new Intent(context, JeckPrefCredits.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        		try {
                  		        	Object service = getContext().getSystemService("statusbar");
                                	Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                                if (Build.VERSION.SDK_INT <= 16)
                        	        statusbarManager.getMethod("collapse").invoke(service);
                        	    else 
                        	        statusbarManager.getMethod("collapsePanels").invoke(service);
                   	        } catch (Exception e) {}
                    	    Log.d("event ","2");
                    	    break;
                        case R.id.linear3:
                        		// The third row opens the system screen and the fourth opens
                        		// games, so the order differs from the class listing.
                        		v.getContext().startActivity(new Intent(context, JeckPrefSystem.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        		try {
                  		            Object service = getContext().getSystemService("statusbar");
                                	Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                                if (Build.VERSION.SDK_INT <= 16)
                        	        statusbarManager.getMethod("collapse").invoke(service);
                        	    else 
                        	        statusbarManager.getMethod("collapsePanels").invoke(service);
                    	    } catch (Exception e) {}
                    	    Log.d("event ","3");
                   	        break;
                        case R.id.linear4:
                        		v.getContext().startActivity(new Intent(context, JeckPrefGames.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                        		try {
                  		            Object service = getContext().getSystemService("statusbar");
                                	Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                                if (Build.VERSION.SDK_INT <= 16)
                        	        statusbarManager.getMethod("collapse").invoke(service);
                        	    else 
                        	        statusbarManager.getMethod("collapsePanels").invoke(service);
                    	    } catch (Exception e) {}
                    	    Log.d("event ","4");
                   	        break;
                        case R.id.linear5:
                            	// The fifth row opens the misc screen with the same flags and
                            	// collapse attempt.
                            	v.getContext().startActivity(new Intent(context, JeckPrefMisc.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                                try {
                  		            Object service = getContext().getSystemService("statusbar");
                                	Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                                if (Build.VERSION.SDK_INT <= 16)
                          	        statusbarManager.getMethod("collapse").invoke(service);
                      	        else 
                      	            statusbarManager.getMethod("collapsePanels").invoke(service);
                  	         } catch (Exception e) {}
                  	         Log.d("event ","5");
                 	    break;      
            }
        }
        
        /**
         * Keeps the context passed to the Navigation constructor for building every Intent.
         */
        NavigationClickListener(Context context) {this.context = context;}
    }
    
}
