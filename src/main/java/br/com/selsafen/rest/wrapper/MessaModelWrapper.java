/*
 * Deserialises a MessageModel from a JSON input stream, creating a new Jackson ObjectMapper on
 * each call. A null stream is rejected at construction, and malformed JSON makes wrap throw, which
 * the response error handler catches.
 */
package br.com.selsafen.rest.wrapper;

import br.com.selsafen.rest.model.MessageModel;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.InputStream;

public class MessaModelWrapper
{
    private InputStream inputStream;

    public MessaModelWrapper( InputStream inputStream ) throws Exception
    {
        if( inputStream == null )
        {
            throw new Exception( "inputStream is null" );
        }
        this.inputStream = inputStream;
    }

    public MessageModel wrap() throws Exception
    {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue( this.inputStream, MessageModel.class );
    }
}
