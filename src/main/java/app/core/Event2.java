/*
 * A ByteBufferWriter whose payload bytes travel with routing metadata: a stream id, a type id, a
 * sequence number and a declared payload length. writeTo sends a message in one of two shapes: a
 * short-form marker with the byte count, or a full header built by writeHeader, followed in both
 * cases by the bytes up to limit. ExtendedEvent2 adds fields that writeHeader emits between the
 * prefix and the trailer. copy duplicates either kind. queuedAtMillis and stallCount record when
 * the message was queued and how many times it was stalled.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class Event2 extends ByteBufferWriter implements IncomingMessage
{
    public volatile long sequence = 0L;
    private final int payloadLength;
    public int streamId;
    public int typeId;
    public boolean shortForm;
    public boolean extended;

    /**
     * payloadLength is stored separately from the buffer capacity and is not checked here;
     * headerSize rejects a negative value later.
     */
    public Event2(int payloadLength, int capacity) {
        super(new byte[capacity]);
        this.payloadLength = payloadLength;
    }

    public Event2(Event2 source) {
        // Copies only the bytes up to the source's limit, so the copy starts at position 0 with
        // limit equal to that length.
        super(Arrays.copyOf(source.getArray(), source.getLimit()));
        payloadLength = source.payloadLength;
        streamId = source.streamId;
        typeId = source.typeId;
        shortForm = source.shortForm;
        extended = source.extended;
        sequence = source.sequence;
    }

    // Varint32 size of the payload length plus the fixed header fields
    public int headerSize()
    {
        int value = payloadLength;
        
        if(value < 0)
        {
            throw new IllegalArgumentException("Received a negative varint32 value " + value);
        }
        
        int i = 0;

        // Counts the 7-bit groups a varint needs, at least one. Then 12 fixed bytes are added: for
        // 300, the loop runs twice (300 to 2 to 0), giving 2 + 12 = 14.
        do
        {
            i += 1;
            value >>= 7;
        }
        while(value > 0);
        
        return i + 8 + 4;
    }

    public Event2 copy()
    {
        if ((this instanceof ExtendedEvent2))
        {
            // Checks the subtype first so that the extra fields of an ExtendedEvent2 are kept in
            // the copy.
            return new ExtendedEvent2((ExtendedEvent2) this);
        }

        return new Event2(this);
        
    }

    public final void writeTrailer(OutputStream outputStream)
        throws IOException
    {
        StreamLongWriter.writeLong(sequence, outputStream);
        // typeId goes in the high 16 bits and streamId in the low ones: stream 5 and type 3 pack
        // to 0x00030005, written high byte first.
        int packed = streamId | typeId << 16 & 0xFFFF0000;
        outputStream.write(packed >> 24);
        outputStream.write(packed >> 16);
        outputStream.write(packed >> 8);
        outputStream.write(packed);
    }

    public void writeHeader(OutputStream outputStream, boolean flag)
        throws IOException
    {
        
        if (!(this instanceof ExtendedEvent2))
        {
            writePrefix(outputStream, flag);
            writeTrailer(outputStream);
            return;
        }
        
        ExtendedEvent2 event = (ExtendedEvent2) this;
        // The extended order is prefix, extra (4 bytes), timestamp, a constant -1, id, a 2-byte
        // code, then the trailer; a reader must follow the same order.
        event.writePrefix(outputStream, flag);
        int extra =  event.extra;
        outputStream.write( (byte) (extra >> 24) );
        outputStream.write( (byte) (extra >> 16) );
        outputStream.write( (byte) (extra >> 8) );
        outputStream.write( (byte) extra );
        StreamLongWriter.writeLong((event.timestamp), outputStream);
        StreamLongWriter.writeLong(-1L, outputStream);
        StreamLongWriter.writeLong((event.id), outputStream);
        int code =  event.code;
        outputStream.write( (byte) (code >> 8 ) );
        outputStream.write( (byte) code );
        event.writeTrailer(outputStream);
        
    }

    public final void writeTo(OutputStream outputStream, boolean flag)
    {
        try
        {
            if (shortForm)
            {
                short s1 = (short)getLimit();
                if (extended)
                {
                   // Extended short form writes 0x80, then 0x00 (the low byte of Short.MIN_VALUE),
                   // then the 16-bit length.
                   byte payload = (byte) -0x80;
                   outputStream.write(payload);
                   payload = (byte) Short.MIN_VALUE;
                   outputStream.write(payload);
                   outputStream.write(s1 >> 8);
                   outputStream.write(s1);
                    
                
                   
                } else
                {
                  
                    // The top bit marks the short form and leaves 15 bits for the length; limit 10
                    // is sent as 0x80 0x0A.
                    short s2 = (short) (s1 | 0x8000);
                    
                    outputStream.write(s2 >> 8 );
                    outputStream.write(s2);
                    
                }
                 
            } else
            {
               
                writeHeader(outputStream, flag);
            }
           
            outputStream.write(getArray(), 0, getLimit());
        }
        catch(Throwable exception)
        {
            // Any failure, including a checked IOException, is rethrown unchanged, which lets
            // writeTo declare no exceptions.
            throw rethrow(exception);
        }
    }

    public final void writePrefix(OutputStream outputStream, boolean flag)
        throws IOException
    {
        if (flag)
        {
            // When flag is set, a two-byte total comes first: headerSize plus the payload bytes.
            // For example, payloadLength 300 and limit 50 give 14 + 50 = 64, sent as 0x00 0x40.
            short s = (short) (headerSize() + getLimit());
            outputStream.write(s >> 8);
            outputStream.write(s);
        }
        VarInt32Codec.writeVarint32ToStream(payloadLength, outputStream);
    }
    
    // Getters
	@Override
	public final int getStreamId() {
		return this.streamId;
	}
	
	@Override
	public final int getPayloadLength() {
		return this.payloadLength;
	}
	
	@Override
	public final int getTypeId() {
		return this.typeId;
	}
	
	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        // Generic erasure makes this cast unchecked, so the original throwable propagates as it
        // is. The RuntimeException return type lets callers write throw rethrow(e).
        throw (T)throwable;
    }

    /** When the message entered the send queue, and how often the full window held it back. */
    public long queuedAtMillis;
    public int stallCount;

    public final void onQueued() {
        // Records the wall-clock time at which the message was queued.
        queuedAtMillis = System.currentTimeMillis();
    }

    public final void onStalled() {
        stallCount++;
    }
}
