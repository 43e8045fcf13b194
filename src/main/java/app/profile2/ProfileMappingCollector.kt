/*
 * Maps each ProfileModel it receives into a userdata Profile and forwards it to the wrapped
 * collector, one value per emit, in the order received.
 */
package app.profile2

import org.joda.time.LocalDate
import com.valtalia.user_datasource.models.profile.ProfileModel
import kotlinx.coroutines.flow.FlowCollector
import userdata.Profile

internal class ProfileMappingCollector(
    private val downstream: FlowCollector<Profile?>,
) : FlowCollector<ProfileModel?> {

    /**
     * The date keeps only the text before the first "T", so "1990-05-17T08:00:00Z" parses as
     * 1990-05-17. Text without a "T" is parsed whole, and unparsable text makes emit throw before
     * anything goes downstream.
     */
    override suspend fun emit(value: ProfileModel?) {
        // A null model maps to a null Profile and is still emitted downstream; smsCode is
        // always blank here.
        val mapped: Profile? = value?.let { model ->
            Profile(
                firstname = model.firstname,
                lastname = model.lastname,
                phone = model.phone,
                dateOfBirth = model.dateOfBirth?.let { LocalDate.parse(it.substringBefore("T")) },
                email = model.email,
                consentEmail = model.consentEmail,
                consentSms = model.consentSms,
                smsCode = "",
                cydeRaNumber = model.cydeRaNumber,
            )
        }
        downstream.emit(mapped)
    }
}
