/*
 * Requests the cities matching an abbreviation, with optional paging, through CityRepository. The
 * constructor checks and stores the abbreviation, limit and offset. execute wraps them into
 * IncomingParameters, gives the repository a REST-only execution strategy and hands it to
 * RepositoryManager for processing. The listener given to the constructor is passed on to the
 * repository.
 */
package br.com.selsafen.business.bo.user.city.command;

import android.content.Context;

import br.com.selsafen.business.bo.user.city.repository.CityRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class GetCityCommand extends AbstractCommand<Void, ReturnModel> 
{
	private String abbreviation;
	private int limit;
	private int offset;

	public GetCityCommand(IRepositoryListener<ReturnModel> commandListener, String abbreviation, Integer limit, Integer offset) throws Exception 
	{
		super(commandListener);

		Validator.notNull(abbreviation, "abbreviation");

		this.abbreviation = abbreviation;
		// limit and offset are unboxed from Integer, so a null for either one throws
		// NullPointerException here, after the abbreviation check has passed.
		this.limit = limit;
		this.offset = offset;
	}

	@Override
	public void execute(Context context, Void incoming) throws Exception
	{
		IncomingParameters<String> params = this.wrapParams();

		CityRepository repository = 
				new CityRepository(this.listener, context);

		repository.setExecutionStrategy( new RestOnlyRepositoryStrategy<>(repository) );
		new RepositoryManager<>(repository).process(params);
	}
	
	private IncomingParameters<String> wrapParams() 
	{
		// Example: limit 10 and offset 0 set only the limit and leave the offset unset; limit 0
		// and offset 20 set only the offset.
		IncomingParameters<String> params = new IncomingParameters<String>();			
		params.setIncoming(this.abbreviation);
		
		// Paging values are only sent when positive
		if(this.limit > 0) params.setLimit(limit);
		if(this.offset > 0) params.setOffset(offset);
		
		return params;
	}
	
	@Override
	protected void initValidators() 
	{
	}
	
	@Override
	public List<IValidation> getValidators()
	{
		return null;
	}

}
