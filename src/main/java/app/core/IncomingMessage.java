/*
 * IncomingMessage is a DataReader that also exposes a stream id, a type id and a declared payload
 * length; Event2 implements it.
 */
package app.core;

public interface IncomingMessage extends DataReader
{
    int getStreamId();
    
    int getTypeId();
    
    int getPayloadLength();
}
