package app.profile2

import app.contact.Contact
import com.valtalia.user_datasource.models.profile.ProfileModel
import kotlin.text.o_2
import kotlin.text.s_2
import kotlinx.coroutines.flow.FlowCollector
import userdata.Profile

internal class ProfileMappingCollector(
    private val downstream: FlowCollector<Profile?>,
) : FlowCollector<ProfileModel?> {

    override suspend fun emit(value: ProfileModel?) {
        // A null model maps to a null Profile and is still emitted downstream; cardNumber is
        // always blank here.
        val mapped: Profile? = value?.let { model ->
            Profile(
                firstName = model.firstname,
                lastName = model.lastname,
                phone = model.phone,
                dateOfBirth = model.dateOfBirth?.let { Contact.toContact(o_2.q(s_2.K(it), "T", "")) },
                email = model.email,
                consentEmail = model.consentEmail,
                consentPhone = model.consentSms,
                cardNumber = "",
                cydeRaNr = model.cydeRaNumber,
            )
        }
        downstream.emit(mapped)
    }
}
