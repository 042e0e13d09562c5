/*
 * Holds a shared Integer constant and a null-safe check that compares a value against it.
 */
package app.core;

public abstract class IntegerDefaults
{
    public static Integer one = 1;


	public static boolean isOne(Integer param)
    {
        boolean flag = false;
        
        if(param == null)
        {
            return flag;
        }
        
        // equals compares values, so any Integer holding the same value as one matches, not only
        // the same boxed object.
        if( one.equals(param)  )
        {
            flag = true;
        }
        
        return flag;
    }

}
