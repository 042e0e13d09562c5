/*
 * Registers a component in its host's sinks under its view type (2 for a WindowManager, 3
 * otherwise) and sets eventTypes only when the host's int-array property lists that type.
 */
package app.core;

import com.moblica.common.xmob.ui.WindowManager;

public abstract class Component
{
	public Host host;
	public int[] eventTypes;

	public int getViewType() 
	{
		if (!(this instanceof WindowManager)) 
		{
			return 3;
		}
		return 2;
	}

	public final void attach(final Host value) 
	{
		this.host = value;
		if (value != null) 
		{
			value.sinks.register(this.getViewType(), this);
			final int[] intArray = value.properties.getIntArray(45);
			boolean in = false;
			search: 
			{
				if (intArray != null) 
				{
					for (int i = 0; i < intArray.length; ++i) 
					{
						if (intArray[i] == this.getViewType()) 
						{
							in = true;
							// Leaving the labelled block skips the in = false below, so in stays
							// true only after a match.
							break search;
						}
					}
				}
				in = false;
			}
			if (in) 
			{
				this.eventTypes = this.getEventTypes();
			}
		}
	}

	public int[] getEventTypes() 
	{
		if (!(this instanceof WindowManager)) 
		{
			return new int[] {1, 8, 3, 2, 9, 22, 43, 47, 48, 53, 54, 55, 56, 65, 66, 86};
		}
		return new int[] {7, 46, 87, 88};
	}
}
