/*
 * Reads a raw Set-Cookie style string as an Apache HttpClient Cookie. The constructor splits the
 * string on semicolons once, and each getter reads a fixed segment: 0 holds name=value, 1 the
 * expiry and 2 the path. Getters that parse catch every exception, print it to standard error and
 * return null. The remaining interface methods return fixed null, 0 or false values.
 */
package br.com.selsafen.rest.cookie;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.cookie.Cookie;

public class RestCookie implements Cookie
{
    private String[] values = null;
    private String rawCookie;

    public RestCookie( String rawCookie ) throws Exception
    {
        if( rawCookie == null )
        {
            throw new Exception( "rawCookie is null" );
        }
        this.rawCookie = rawCookie;
        this.values = this.rawCookie.split( ";" );
    }

    public String getRawCookie()
    {
        return this.rawCookie;
    }

    @Override
    public String getComment()
    {
        return null;
    }

    @Override
    public String getCommentURL()
    {
        return null;
    }

    @Override
    public String getDomain()
    {
        return null;
    }

    @Override
    public Date getExpiryDate()
    {
        Date result;
        try
        {
            // Expects a segment shaped like " expires=Day, dd-Mon-yyyy HH:mm:ss GMT". Removing
            // "expires=" and taking the trimmed text after the comma leaves "dd-Mon-yyyy HH:mm:ss
            // GMT". A missing comma or second segment throws here and ends in null.
            String stringData = this.values[1].replace( "expires=", "" ).split( "," )[1].trim();
            // Turning the month name into two digits makes the text fit the dd-MM-yyyy pattern
            // below.
            stringData = replaceMonth( stringData );

            Calendar cal = Calendar.getInstance();
            final SimpleDateFormat format = new SimpleDateFormat( "dd-MM-yyyy HH:mm:ss z", Locale.getDefault() );

            // The zone is the text from "GMT" to the end; without "GMT", indexOf gives -1,
            // substring throws and the result is null.
            format.setTimeZone( TimeZone.getTimeZone( getGMT( stringData ) ) );
            cal.setTime( format.parse( stringData ) );

            result = cal.getTime();
        }
        catch( Exception e )
        {
            System.err.println( e );
            result = null;
        }
        return result;
    }

    private String getGMT( String stringData )
    {
        return stringData.substring( stringData.indexOf( "GMT" ) );
    }

    private String replaceMonth( String stringData )
    {
        String[] stringMonth = {
                "Jan",
                "Feb",
                "Mar",
                "Apr",
                "May",
                "Jun",
                "Jul",
                "Aug",
                "Sep",
                "Oct",
                "Nov",
                "Dec" };

        String[] numberMonth = {
                "01",
                "02",
                "03",
                "04",
                "05",
                "06",
                "07",
                "08",
                "09",
                "10",
                "11",
                "12" };

        for( int i = 0; i < stringMonth.length; i++ )
        {
                stringData = stringData.replaceAll( stringMonth[i], numberMonth[i] );
        }
        return stringData;
    }

    @Override
    public String getName()
    {
        String result;
        try
        {
            // The name is the text before the first "="; with no "=" the whole first segment is
            // returned.
            result = this.values[0].split( "=" )[0];
        }
        catch( Exception e )
        {
            System.err.println( e );
            result = null;
        }
        return result;
    }

    @Override
    public String getPath()
    {
        String result;
        try
        {
            // Only the "path=" prefix is removed; a cookie with fewer than three segments throws
            // here and yields null.
            result = this.values[2].replace( "path=", "" );
        }
        catch( Exception e )
        {
            System.err.println( e );
            result = null;
        }
        return result;
    }

    @Override
    public int[] getPorts()
    {
        return null;
    }

    @Override
    public String getValue()
    {
        String result;
        try
        {
            // Limit 2 keeps later "=" signs in the value: "id=a=b" splits to "id" and "a=b",
            // giving "a=b"; with no "=" the loop never runs and the value is empty.
            String[] newValues = this.values[0].split( "=", 2 );
            result = "";
            for( int i = 1; i < newValues.length; i++ )
            {
                result += newValues[i];
            }
        }
        catch( Exception e )
        {
            System.err.println( e );
            result = null;
        }
        return result;
    }

    @Override
    public int getVersion()
    {
        return 0;
    }

    @Override
    public boolean isExpired( Date date )
    {
        return false;
    }

    @Override
    public boolean isPersistent()
    {
        return false;
    }

    @Override
    public boolean isSecure()
    {
        return false;
    }
}
